/*
 * Client interface that reads one search cluster definition by its id and returns it as JSON.
 */
package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.models.SearchCluster;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/searchCluster")
@Produces(MediaType.APPLICATION_JSON)
public interface SearchClusterClientResource {

  @GET
  @Path("{id}")
  SearchCluster getSearchCluster(@PathParam("id") String id);
}
