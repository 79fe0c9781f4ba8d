/*
 * Checks ProfilerForPG on a live server: read through one connection, it must report the query a
 * second connection is running, with its state, database and user, and it must return null before
 * that query starts or once the reading connection is closed.
 */
package dtm.pgforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dtm.dforge.core.connection.ConnectionBuilderProps;
import dtm.dforge.core.context.AppContext;
import dtm.dforge.example.HostExample;
import dtm.pgforge.models.ConcreteProfilerResult;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ProfilerForPGTest {

    private final ConnectionBuilderExtensionDefPostgresSQL builder =
            new AppContext().inject(new ConnectionBuilderExtensionDefPostgresSQL());

    private final ProfilerForPG profiler = new ProfilerForPG();

    private final ConnectionBuilderProps settings = HostExample.settings();

    @Test
    void reportsTheQueryAnotherSessionIsRunningAndNullWhenNoneIs() throws Exception {
        // The trailing SQL comment is part of the text the server reports, so getQuery must return
        // it verbatim.
        String slowQuery = "SELECT pg_sleep(20) -- profiled";
        ExecutorService otherSession = Executors.newSingleThreadExecutor();
        try (Connection connection = builder.createConnection(settings);
                Connection other = builder.createConnection(settings);
                Statement statement = other.createStatement()) {
            assertNull(profiler.getLastResult(connection));

            otherSession.submit(() -> statement.execute(slowQuery));
            ConcreteProfilerResult result = null;
            // Polls every 50 ms for at most 100 tries, about five seconds, since the worker thread
            // may not have started the query yet.
            for (int i = 0; i < 100 && result == null; i++) {
                Thread.sleep(50);
                result = (ConcreteProfilerResult) profiler.getLastResult(connection);
            }
            // Cancelling ends the 20-second sleep so the connections close without waiting it out.
            statement.cancel();

            assertNotNull(result);
            assertEquals(slowQuery, result.getQuery());
            assertEquals("active", result.getState());
            assertEquals(settings.getDataBaseName(), result.getDatabaseName());
            assertEquals(settings.getUsername(), result.getUserName());
        } finally {
            // shutdownNow interrupts the worker if it is still blocked, and the wait for it is
            // capped at ten seconds.
            otherSession.shutdownNow();
            otherSession.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void closedConnectionGivesNull() throws Exception {
        Connection connection = builder.createConnection(settings);
        connection.close();
        assertNull(profiler.getLastResult(connection));
    }
}
