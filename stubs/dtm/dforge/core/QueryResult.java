// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core;

import java.sql.ResultSet;

public abstract class QueryResult {

    public abstract ResultSet getResultSet();
}
