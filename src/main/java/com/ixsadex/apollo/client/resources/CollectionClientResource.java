/*
 * Client interface for collections: reads one as JSON, or deletes it with an If-Match header.
 */
package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.models.Collection;
import com.ixsadex.apollo.rest.IfMatchHeader;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/collections")
@Produces(MediaType.APPLICATION_JSON)
public interface CollectionClientResource {

  @GET
  @Path("{collection}")
  Collection getCollection(@PathParam("collection") String collection);

  @DELETE
  @Path("{collection}")
  void deleteCollection(@PathParam("collection") String collection,
                        @QueryParam("solr") boolean deleteFromSolr,
                        @QueryParam("purge") boolean purge,
                        @QueryParam("pipelines") boolean deletePipelines,
                        @HeaderParam(HttpHeaders.IF_MATCH) IfMatchHeader ifMatch);
}
