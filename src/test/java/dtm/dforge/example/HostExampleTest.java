/*
 * Runs the example host's main against the PostgreSQL server from HostExample.settings() while
 * capturing standard output, then checks that it printed the column suggestions for one SQL
 * fragment and the theme's name, version and author.
 */
package dtm.dforge.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dtm.dforge.core.context.AppContext;
import dtm.pgforge.ConnectionBuilderExtensionDefPostgresSQL;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

class HostExampleTest {

    @Test
    void suggestsFromTheDatabaseTablesAndNamesTheLoadedTheme() throws Exception {
        try (Connection connection = new AppContext().inject(new ConnectionBuilderExtensionDefPostgresSQL())
                .createConnection(HostExample.settings())) {
            // IF NOT EXISTS keeps reruns on the same database working, and the table's two columns
            // are the suggestion expected below.
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS example_items (id int, label text)");
        }
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            HostExample.main(new String[] {"SELECT * FROM example_items WHERE"});
        } finally {
            // Restored in finally so a throwing main cannot leave System.out pointing at the
            // buffer.
            System.setOut(stdout);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("Suggestions for \"SELECT * FROM example_items WHERE\": [id, label]"), text);
        assertTrue(text.contains("Theme: SyntaxHighlightingThemeForPg 1.0 by Sample Author"), text);
    }
}
