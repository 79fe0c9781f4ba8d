/*
 * Describes one column's metadata as a Lombok bean with generated accessors, equality, builder and
 * constructors; boolean flags default to false.
 */
package dtm.pgforge.models.database;

import dtm.dforge.core.plugins.database.DatabaseColumn;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class ConcreteDatabaseColumn extends DatabaseColumn {
    private String columnName;
    private String columnType;
    private boolean nullable;
    private String defaultValue;
    private boolean primaryKey;
    private boolean unique;
    /**
     * Boxed, so null can mean no size was recorded.
     */
    private Integer size;
    /**
     * Stays null from the no-arg constructor or builder unless set.
     */
    private List<String> foreignKeyReferences;
    private boolean indexed;
    private boolean autoIncrement;
}
