// Example host, beside the stand-in for the host application's API: it does the host's part and no more
// (creates the plug-ins, gives them the context, a connection and the database's tables) and prints what each gives.
package dtm.dforge.example;

import dtm.dforge.core.annotations.MetaInfo;
import dtm.dforge.core.annotations.Plugable;
import dtm.dforge.core.connection.ConnectionBuilderProps;
import dtm.dforge.core.context.AppContext;
import dtm.dforge.core.plugins.ProfilerResult;
import dtm.dforge.core.plugins.database.DatabaseColumn;
import dtm.dforge.core.plugins.database.DatabaseTable;
import dtm.pgforge.ConnectionBuilderExtensionDefPostgresSQL;
import dtm.pgforge.IntelicodeForPG;
import dtm.pgforge.ProfilerForPG;
import dtm.pgforge.SyntaxHighlightingThemeForPg;
import dtm.pgforge.models.database.ConcreteDataBaseInfo;
import dtm.pgforge.models.database.ConcreteDatabaseColumn;
import dtm.pgforge.models.database.ConcreteDatabaseTable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HostExample {

    /** Connection settings from PGHOST, PGPORT, PGDATABASE, PGUSER and PGPASSWORD, with local defaults. */
    public static ConnectionBuilderProps settings() {
        return new ConnectionBuilderProps(env("PGHOST", "localhost"), Integer.parseInt(env("PGPORT", "5432")),
                env("PGDATABASE", "pgforge"), env("PGUSER", "pgforge"), env("PGPASSWORD", "pgforge"));
    }

    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The tables of the connection's database and their columns, read over JDBC metadata. */
    static ConcreteDataBaseInfo readDatabase(Connection connection) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        String catalog = connection.getCatalog();
        List<DatabaseTable> tables = new ArrayList<>();
        try (ResultSet tableRows = meta.getTables(catalog, null, "%", new String[] {"TABLE"})) {
            while (tableRows.next()) {
                String name = tableRows.getString("TABLE_NAME");
                List<DatabaseColumn> columns = new ArrayList<>();
                try (ResultSet columnRows = meta.getColumns(catalog,
                        tableRows.getString("TABLE_SCHEM"), name, "%")) {
                    while (columnRows.next()) {
                        String column = columnRows.getString("COLUMN_NAME");
                        columns.add(ConcreteDatabaseColumn.builder().columnName(column).build());
                    }
                }
                tables.add(ConcreteDatabaseTable.builder().name(name).columns(columns).build());
            }
        }
        return ConcreteDataBaseInfo.builder().databaseName(catalog).tables(tables).build();
    }

    public static void main(String[] args) throws SQLException {
        AppContext context = new AppContext();
        ConnectionBuilderExtensionDefPostgresSQL builder =
                context.inject(new ConnectionBuilderExtensionDefPostgresSQL());
        IntelicodeForPG intelicode = context.inject(new IntelicodeForPG());
        ProfilerForPG profiler = context.inject(new ProfilerForPG());
        SyntaxHighlightingThemeForPg theme = context.inject(new SyntaxHighlightingThemeForPg());

        try (Connection connection = builder.createConnection(settings())) {
            System.out.println("Connected: " + connection.getMetaData().getURL());
            ConcreteDataBaseInfo database = readDatabase(connection);
            database.getTables().forEach(t -> System.out.println("Table " + t.getName() + ": "
                    + t.getColumns().stream().map(DatabaseColumn::getColumnName).toList()));
            for (String codeText : args) {
                System.out.println("Suggestions for \"" + codeText + "\": "
                        + intelicode.getSegestions(database.getDatabaseName(), codeText, List.of(database)));
            }
            ProfilerResult last = profiler.getLastResult(connection);
            System.out.println(last == null ? "Profiler: no other session is running a query" : "Profiler: " + last);
        }
        Plugable plugable = theme.getClass().getAnnotation(Plugable.class);
        MetaInfo metaInfo = theme.getClass().getAnnotation(MetaInfo.class);
        System.out.println("Theme: " + plugable.name() + " " + plugable.version() + " by " + metaInfo.author()
                + " - " + metaInfo.description().trim());
    }
}
