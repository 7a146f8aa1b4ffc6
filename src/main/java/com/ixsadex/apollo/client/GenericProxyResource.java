package com.ixsadex.apollo.client;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

/**
 * Proxies a request to a service; the path after the service name is passed on whole, slashes included.
 */
@Path("/proxy")
public interface GenericProxyResource {

  @GET
  @Path("{service}/{path:.*}")
  Response proxyGet(@PathParam("service") String service, @PathParam("path") String path);
}
