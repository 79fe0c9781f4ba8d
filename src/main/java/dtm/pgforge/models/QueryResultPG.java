/*
 * Carries a statement outcome: whether rows came back, the ResultSet and the affected-row count.
 * Lombok generates the accessors, builder and constructors, and equals ignores superclass fields.
 */
package dtm.pgforge.models;

import dtm.dforge.core.QueryResult;

import java.sql.ResultSet;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QueryResultPG extends QueryResult {

   /**
    * containsData returns this same flag.
    */
   private boolean isDataPresent;

   private ResultSet resultSet;

   private int rowsAffected;

   public boolean containsData() {
      return this.isDataPresent;
   }

   @Override
   public ResultSet getResultSet() {
      return resultSet;
   }

   public int getRowsAffected() {
      return rowsAffected;
   }

}
