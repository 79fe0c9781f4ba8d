/*
 * Holds one database's metadata as a mutable Lombok bean with generated accessors,
 * equals/hashCode, toString, a builder, and no-arg and all-args constructors.
 */
package dtm.pgforge.models.database;

import dtm.dforge.core.plugins.database.DataBaseInfo;
import dtm.dforge.core.plugins.database.DatabaseFunction;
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
public class ConcreteDataBaseInfo extends DataBaseInfo {
    private String databaseName;


    private List<String> schemas;


    private List<DatabaseTable> tables;


    private String version;


    /**
     * As a primitive, an unset count reads as zero, not null.
     */
    private int userCount;


    private List<DatabaseFunction> functions;
}
