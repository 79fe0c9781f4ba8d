/*
 * Holds a list of parser action result objects. getDataResultObjects returns the stored list
 * itself. @Data adds a constructor for the final field, and equals includes superclass state.
 */
package dtm.pgforge.models;

import dtm.dforge.core.plugins.sql.SqlParserActionsDataResultObject;
import dtm.dforge.core.plugins.sql.SqlParserActionsDataSyncResult;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class SqlParserActionsDataSyncResultForPG extends SqlParserActionsDataSyncResult {

    private final List<SqlParserActionsDataResultObject> actionsDataResultObjects;

    public List<SqlParserActionsDataResultObject> getDataResultObjects() {
        return this.actionsDataResultObjects;
    }
}
