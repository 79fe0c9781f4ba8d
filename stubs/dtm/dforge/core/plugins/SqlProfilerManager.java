// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.plugins;

import java.sql.Connection;

public interface SqlProfilerManager {

    ProfilerResult getLastResult(Connection connection);

    boolean irRunning();

    void start();

    void stop();
}
