// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.plugins.database;

import java.util.List;

public abstract class DatabaseTable {

    public abstract String getName();

    public abstract List<DatabaseColumn> getColumns();
}
