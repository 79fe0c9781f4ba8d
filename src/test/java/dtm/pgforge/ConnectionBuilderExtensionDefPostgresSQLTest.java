/*
 * Tests the PostgreSQL connection builder on a live server: which database a session lands in for
 * a plain, a slash-prefixed and an empty name, and that a bad password surfaces as SQLException.
 */
package dtm.pgforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dtm.dforge.core.connection.ConnectionBuilderProps;
import dtm.dforge.core.context.AppContext;
import dtm.dforge.example.HostExample;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ConnectionBuilderExtensionDefPostgresSQLTest {

    /**
     * Created through AppContext.inject, as the example host does, so any AppContext field the
     * builder declares is set before use.
     */
    private final ConnectionBuilderExtensionDefPostgresSQL builder =
            new AppContext().inject(new ConnectionBuilderExtensionDefPostgresSQL());

    private final ConnectionBuilderProps settings = HostExample.settings();

    /**
     * Keeps host, port and user from the shared settings and varies only the database name and
     * password.
     */
    private ConnectionBuilderProps with(String dataBaseName, String password) {
        return new ConnectionBuilderProps(settings.getHost(), settings.getPort(), dataBaseName,
                settings.getUsername(), password);
    }

    /**
     * Opens a connection, asks the server for current_database() and closes both the connection
     * and the result set, even on failure.
     */
    private String currentDatabase(ConnectionBuilderProps props) throws SQLException {
        try (Connection connection = builder.createConnection(props);
                ResultSet resultSet = connection.createStatement().executeQuery("SELECT current_database()")) {
            resultSet.next();
            return resultSet.getString(1);
        }
    }

    @Test
    void reachesTheNamedDatabaseWithOrWithoutSlashAndPostgresWhenNoneIsNamed() throws SQLException {
        String name = settings.getDataBaseName();
        assertEquals(name, currentDatabase(settings));
        assertEquals(name, currentDatabase(with("/" + name, settings.getPassword())));
        assertEquals("postgres", currentDatabase(with("", settings.getPassword())));
    }

    @Test
    void wrongPasswordReachesTheCallerAsSQLException() {
        SQLException e = assertThrows(SQLException.class,
                () -> builder.createConnection(with(settings.getDataBaseName(), "wrong-password")));
        assertEquals("28P01", e.getSQLState()); // invalid_password, from the server itself
    }
}
