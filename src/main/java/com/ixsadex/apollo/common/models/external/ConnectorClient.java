/*
 * Fusion API calls under /connectors/datasources: getDataSource reads one data source by id, and
 * removeDataSource deletes one.
 */
package com.ixsadex.apollo.common.models.external;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/connectors/datasources")
@Produces(MediaType.APPLICATION_JSON)
public interface ConnectorClient {

  @GET
  @Path("{id}")
  DataSource getDataSource(@PathParam("id") String id);

  /**
   * Both flags are primitive, so they are always sent as force and remove_output, with the text
   * true or false.
   */
  @DELETE
  @Path("{id}")
  void removeDataSource(@PathParam("id") String id, @QueryParam("force") boolean force,
                        @QueryParam("remove_output") boolean removeOutput);
}
