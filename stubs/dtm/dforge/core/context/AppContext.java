// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.context;

import dtm.dforge.core.DriverFinder;
import dtm.dforge.core.annotations.InjectContext;

import java.lang.reflect.Field;

public class AppContext {

    private final DriverFinder driverFinder = new DriverFinder();

    public DriverFinder getDriverFinder() {
        return driverFinder;
    }

    /** The host's side of @InjectContext: sets the AppContext fields of a plug-in whose class carries it. */
    public <T> T inject(T plugin) {
        if (plugin.getClass().isAnnotationPresent(InjectContext.class)) {
            for (Field field : plugin.getClass().getDeclaredFields()) {
                if (field.getType() == AppContext.class) {
                    field.setAccessible(true);
                    try {
                        field.set(plugin, this);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return plugin;
    }
}
