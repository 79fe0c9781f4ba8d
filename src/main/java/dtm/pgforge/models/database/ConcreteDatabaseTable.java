/*
 * Table model for code suggestions; Lombok's getName and getColumns implement DatabaseTable's
 * abstract getters, and tests build it through the generated builder.
 */
package dtm.pgforge.models.database;

import dtm.dforge.core.plugins.database.DatabaseColumn;
import dtm.dforge.core.plugins.database.DatabaseTable;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ConcreteDatabaseTable extends DatabaseTable {
    private String name;
    private List<DatabaseColumn> columns;
}
