/*
 * Client interface for Spark job configurations: reads one by id as JSON, or deletes it with an
 * If-Match header.
 */
package com.ixsadex.apollo.common.models.external;

import com.ixsadex.apollo.rest.IfMatchHeader;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/spark/configurations")
@Produces(MediaType.APPLICATION_JSON)
public interface SparkClient {

  @GET
  @Path("{id}")
  SparkJobConfig getJobConfig(@PathParam("id") String id);

  @DELETE
  @Path("{id}")
  void deleteJobConfig(@PathParam("id") String id, @HeaderParam(HttpHeaders.IF_MATCH) IfMatchHeader ifMatch);
}
