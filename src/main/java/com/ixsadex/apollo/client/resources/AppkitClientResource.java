/*
 * Client interface for Appkit apps: reads one app by id as JSON, or deletes it with an If-Match
 * header carrying the expected version.
 */
package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.models.AppkitApp;
import com.ixsadex.apollo.rest.IfMatchHeader;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/appkit/apps")
@Produces(MediaType.APPLICATION_JSON)
public interface AppkitClientResource {

  @GET
  @Path("{id}")
  AppkitApp getEntity(@PathParam("id") String id);

  @DELETE
  @Path("{id}")
  void deleteEntity(@PathParam("id") String id, @HeaderParam(HttpHeaders.IF_MATCH) IfMatchHeader ifMatch);
}
