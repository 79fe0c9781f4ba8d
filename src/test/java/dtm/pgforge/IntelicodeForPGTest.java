/*
 * Pins the suggestion rules of IntelicodeForPG with an in-memory schema, the database shop with
 * tables orders(id, total) and clients(id, name), so no server is needed; each assertion compares
 * the exact ordered list, so ordering is checked too.
 */
package dtm.pgforge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtm.dforge.core.plugins.database.DataBaseInfo;
import dtm.dforge.core.plugins.database.DatabaseColumn;
import dtm.pgforge.models.database.ConcreteDataBaseInfo;
import dtm.pgforge.models.database.ConcreteDatabaseColumn;
import dtm.pgforge.models.database.ConcreteDatabaseTable;

import java.util.List;

import org.junit.jupiter.api.Test;

class IntelicodeForPGTest {

    private final IntelicodeForPG intelicode = new IntelicodeForPG();

    private final List<DataBaseInfo> bases = List.of(ConcreteDataBaseInfo.builder()
            .databaseName("shop")
            .tables(List.of(table("orders", "id", "total"), table("clients", "id", "name")))
            .build());

    /**
     * The cast widens each built column to DatabaseColumn so the stream's list matches the column
     * type that ConcreteDatabaseTable takes.
     */
    private static ConcreteDatabaseTable table(String name, String... columns) {
        List<DatabaseColumn> list = List.of(columns).stream()
                .map(c -> (DatabaseColumn) ConcreteDatabaseColumn.builder().columnName(c).build()).toList();
        return ConcreteDatabaseTable.builder().name(name).columns(list).build();
    }

    /**
     * Every call targets shop, the only database in bases.
     */
    private List<String> suggest(String codeText) {
        return intelicode.getSegestions("shop", codeText, bases);
    }

    @Test
    void suggestsTheColumnsOfTheTableNamedBeforeWhere() {
        assertEquals(List.of("id", "total"), suggest("SELECT * FROM orders WHERE"));
    }

    @Test
    void blankTextAndTextEndingInSemicolonSuggestSelectsThenStatements() {
        // One SELECT per table in model order, then the four statement keywords.
        List<String> expected = List.of("SELECT * FROM orders;", "SELECT * FROM clients;",
                "INSERT", "UPDATE", "DELETE", "SELECT");
        assertEquals(expected, suggest("   "));
        assertEquals(expected, suggest("SELECT * FROM orders;"));
    }

    @Test
    void tableNamesAfterFromJoinIntoAndFromAfterStar() {
        assertEquals(List.of("orders", "clients"), suggest("SELECT * FROM"));
        assertEquals(List.of("orders", "clients"), suggest("SELECT * FROM orders JOIN"));
        assertEquals(List.of("orders", "clients"), suggest("INSERT INTO"));
        assertEquals(List.of("FROM"), suggest("SELECT *"));
    }

    @Test
    void afterATableNameTheWordBeforeItDecides() {
        assertEquals(List.of("ON"), suggest("SELECT * FROM orders JOIN clients"));
        assertEquals(List.of("VALUE", "VALUES"), suggest("INSERT INTO orders"));
        // Orders is typed with a capital, unlike the model's orders, and still gives the keywords
        // that follow a table.
        assertEquals(List.of("WHERE", "JOIN"), suggest("SELECT * FROM Orders"));
    }

    @Test
    void afterInsertUpdateAndDelete() {
        assertEquals(List.of("INTO", "INTO orders", "INTO clients"), suggest("INSERT"));
        // Lower-case update is recognised like the upper-case keywords.
        assertEquals(List.of("orders", "clients"), suggest("update"));
        assertEquals(List.of("FROM", "FROM orders", "FROM clients"), suggest("DELETE"));
    }

    @Test
    void databaseIsFoundIgnoringCaseAndAnUnknownOneGivesNothing() {
        assertEquals(List.of("FROM"), intelicode.getSegestions("SHOP", "SELECT *", bases));
        // With a database name absent from bases the result is empty, even for blank text that
        // would otherwise list selects and keywords.
        assertEquals(List.of(), intelicode.getSegestions("other", "", bases));
    }
}
