/*
 * Client interface for blobs: the raw bytes, the JSON manifest describing them, and deletion
 * guarded by If-Match.
 */
package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.models.Blob;
import com.ixsadex.apollo.rest.IfMatchHeader;

import java.io.InputStream;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/blobs")
public interface BlobClientResource {

  @GET
  @Path("{id}")
  @Produces(MediaType.APPLICATION_OCTET_STREAM)
  InputStream getBlob(@PathParam("id") String id);

  @GET
  @Path("{id}/manifest")
  @Produces(MediaType.APPLICATION_JSON)
  Blob getBlobMetadata(@PathParam("id") String id);

  @DELETE
  @Path("{id}")
  void deleteFile(@PathParam("id") String id, @HeaderParam(HttpHeaders.IF_MATCH) IfMatchHeader ifMatch,
                  @QueryParam("force") boolean force);
}
