// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.context;

import dtm.dforge.core.DriverFinder;

public class AppContext {

    private final DriverFinder driverFinder = new DriverFinder();

    public DriverFinder getDriverFinder() {
        return driverFinder;
    }
}
