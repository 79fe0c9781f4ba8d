// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.connection;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ConnectionBuilderProps {
    private String host;
    private int port;
    private String dataBaseName;
    private String username;
    private String password;
}
