// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core;

import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Optional;

public class DriverFinder {

    /** The JDBC driver of that class name among those registered on the class path, else empty. */
    public Optional<Driver> getDriverByName(String className) {
        return DriverManager.drivers().filter(d -> d.getClass().getName().equals(className)).findFirst();
    }
}
