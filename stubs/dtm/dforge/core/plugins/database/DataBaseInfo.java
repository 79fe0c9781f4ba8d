// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.plugins.database;

import java.util.List;

public abstract class DataBaseInfo {

    public abstract String getDatabaseName();

    public abstract List<DatabaseTable> getTables();
}
