// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.plugins;

import dtm.dforge.core.plugins.database.DataBaseInfo;

import java.util.List;

public interface CodeSuggest {

    List<String> getSegestions(String targetDatabase, String codeText, List<DataBaseInfo> basesInfo);
}
