/*
 * Client interface that reads one scheduler schedule by its id and returns it as JSON.
 */
package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.models.Schedule;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/scheduler")
@Produces(MediaType.APPLICATION_JSON)
public interface SchedulerClientResource {

  @GET
  @Path("schedules/{id}")
  Schedule getSchedule(@PathParam("id") String id);
}
