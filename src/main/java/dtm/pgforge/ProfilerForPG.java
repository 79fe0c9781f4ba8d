/*
 * Reads the newest active session on a PostgreSQL server from pg_stat_activity and maps that one
 * row onto a ConcreteProfilerResult. It also keeps a running flag that start, stop and irRunning
 * set and read. getLastResult does not consult that flag.
 */
package dtm.pgforge;

import dtm.dforge.core.annotations.Plugable;
import dtm.dforge.core.annotations.SqlDataBaseType;
import dtm.dforge.core.plugins.ProfilerResult;
import dtm.dforge.core.plugins.SqlProfilerManager;
import dtm.pgforge.models.ConcreteProfilerResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;

@SqlDataBaseType(dbType = "postgresql")
@Plugable(id = "ProfilerForPG", name = "SQLProfilerForPG", reload = false, metaInfo = "", version = 1.0)
public class ProfilerForPG implements SqlProfilerManager {

    /**
     * Starts as true. AtomicBoolean makes a change from stop on one thread visible to a thread
     * polling irRunning.
     */
    private final AtomicBoolean running = new AtomicBoolean(true);

    public ProfilerResult getLastResult(Connection connection) {
        // Excluding pg_backend_pid() skips this connection's own backend, so the profiling query
        // never reports itself. duration is the interval NOW() - state_change. query_time and
        // query_date are the server clock formatted as text, e.g. "14:05:09" and "03:07:2024".
        String query = """
                    SELECT
                        datname AS database_name,
                        usename AS user_name,
                        query,
                        state,
                        state_change,
                        NOW() - state_change AS duration,
                        TO_CHAR(NOW(), 'HH24:MI:SS') AS query_time,
                        TO_CHAR(NOW(), 'DD:MM:YYYY') AS query_date,
                        client_addr AS client_ip,
                        client_hostname AS client_host,
                        client_port AS client_port,
                        application_name AS app_name
                    FROM
                        pg_stat_activity
                    WHERE
                        state = 'active'
                        AND pid <> pg_backend_pid()
                    ORDER BY
                        state_change DESC
                    LIMIT 1;
                """;

        // Try-with-resources closes the statement and result set. The connection stays open and
        // remains the caller's.
        try (PreparedStatement statement = connection.prepareStatement(query);
                ResultSet resultSet = statement.executeQuery();) {
            // With no other active session, there is no row and the method falls through to return
            // null.
            if (resultSet.next()) {
                ConcreteProfilerResult result = new ConcreteProfilerResult();
                result.setDatabaseName(resultSet.getString("database_name"));
                result.setUserName(resultSet.getString("user_name"));
                result.setQuery(resultSet.getString("query"));
                result.setState(resultSet.getString("state"));
                result.setDuration(resultSet.getString("duration"));
                result.setQueryTime(resultSet.getString("query_time"));
                result.setQueryDate(resultSet.getString("query_date"));
                result.setClientIp(resultSet.getString("client_ip"));
                result.setClientHost(resultSet.getString("client_host"));
                // getInt yields 0 when client_port is SQL NULL.
                result.setClientPort(resultSet.getInt("client_port"));
                result.setApplicationName(resultSet.getString("app_name"));
                return result;
            }
        } catch (SQLException e) {
            // Errors are printed, not thrown, so a null result can mean either no active session
            // or a failed query.
            System.out.println(e.getMessage());
        }

        return null;
    }

    public boolean irRunning() {
        return running.get();
    }

    public void stop() {
        running.set(false);
    }

    public void start() {
        running.set(true);
    }

}
