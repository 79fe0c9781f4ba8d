/*
 * Opens JDBC connections to a PostgreSQL server. createConnection gets the driver through
 * getDriver, builds a jdbc:postgresql URL from the host, port and database name in
 * ConnectionBuilderProps, and passes user and password as connection properties. Every failure
 * reaches the caller as an SQLException.
 */
package dtm.pgforge;

import dtm.dforge.core.DriverFinder;
import dtm.dforge.core.annotations.InjectContext;
import dtm.dforge.core.annotations.MetaInfo;
import dtm.dforge.core.annotations.Plugable;
import dtm.dforge.core.annotations.SqlDataBaseType;
import dtm.dforge.core.connection.ConnectionBuilderExtension;
import dtm.dforge.core.connection.ConnectionBuilderProps;
import dtm.dforge.core.context.AppContext;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

@InjectContext
@SqlDataBaseType(dbType = "postgresql")
@Plugable(id = "ConnectionBuilderExtensionDefPostgresSQL", name = "ConnectionBuilderPostgresSQL", reload = false, metaInfo = "", version = 1.0)
@MetaInfo(description = "    O plugin ConnectionBuilderPostgresSQL é responsável por criar conexões JDBC com bancos de dados PostgreSQL, utilizando as propriedades fornecidas pelo objeto ConnectionBuilderProps. Ele implementa a interface ConnectionBuilderExtension e é projetado para ser uma extensão plugável no ecossistema DForge.\n", author = "Sample Author")
public class ConnectionBuilderExtensionDefPostgresSQL implements ConnectionBuilderExtension {

    /**
     * Never assigned here, but getDriver dereferences it, so it must be set from outside before
     * createConnection runs.
     */
    private AppContext context;

    @Override
    public Connection createConnection(ConnectionBuilderProps builderProps) throws SQLException {
        try {
            Driver driver = getDriver();

            // Verificar se o nome do banco de dados é válido
            String base = builderProps.getDataBaseName();
            // A null or empty name falls back to the default database instead of producing a URL
            // that ends in a slash.
            if (base == null || base.isEmpty()) {
                base = "postgres";  // Banco de dados padrão
            }

            // Removes only one leading slash, so "/sales" becomes "sales" and the URL avoids
            // "…:5432//sales".
            if (base.startsWith("/")) {
                base = base.substring(1);
            }

            String url = "jdbc:postgresql://" + builderProps.getHost() + ":" + builderProps.getPort() + "/" + base;
            Properties properties = new Properties();
            // Properties rejects null values with a NullPointerException, which the catch below
            // wraps as an SQLException.
            properties.setProperty("user", builderProps.getUsername());
            properties.setProperty("password", builderProps.getPassword());

            return driver.connect(url, properties);

        } catch (Exception e) {
            // SQLExceptions, including the missing-driver one from getDriver, pass through
            // unchanged; anything else is wrapped with its cause kept.
            if (e instanceof SQLException sqlException) {
                throw sqlException;
            } else {
                throw new SQLException(e);
            }
        }
    }

    /**
     * Looks up the driver by class name and throws when the finder has none.
     */
    private Driver getDriver() throws SQLException {
        DriverFinder driverFinder = context.getDriverFinder();

        return driverFinder.getDriverByName("org.postgresql.Driver")
                .orElseThrow(() -> new SQLException("Driver do PostgreSQL não encontrado"));
    }
}
