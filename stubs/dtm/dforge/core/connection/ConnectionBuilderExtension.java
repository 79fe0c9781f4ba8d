// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.connection;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionBuilderExtension {

    Connection createConnection(ConnectionBuilderProps builderProps) throws SQLException;
}
