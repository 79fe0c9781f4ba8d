/*
 * Carries one profiler reading of a database session (database, user, query, state, timing, client
 * address and application) through Lombok-generated accessors.
 */
package dtm.pgforge.models;

import dtm.dforge.core.plugins.ProfilerResult;

import lombok.Data;

@Data
public class ConcreteProfilerResult extends ProfilerResult {

    private String databaseName;

    private String userName;

    private String query;

    private String state;

    private String duration;

    private String queryTime;

    private String queryDate;

    private String clientIp;

    private String clientHost;

    private int clientPort;

    private String applicationName;

}
