/*
 * Pairs a database name with a Future that delivers its DataBaseInfo later. Callers block on get()
 * until the metadata is ready.
 */
package dtm.pgforge.models;

import dtm.dforge.core.plugins.database.DataBaseInfo;
import dtm.dforge.core.plugins.sql.SqlParserActionsDataResultObject;

import java.util.concurrent.Future;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SqlParserResultObjectPG extends SqlParserActionsDataResultObject {

    private String databaseName;

    private Future<DataBaseInfo> dataBaseInfo;

}
