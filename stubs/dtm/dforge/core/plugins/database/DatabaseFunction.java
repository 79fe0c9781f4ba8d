// Stand-in for the host application's API; the host itself is not part of this project.
package dtm.dforge.core.plugins.database;

public abstract class DatabaseFunction {}
