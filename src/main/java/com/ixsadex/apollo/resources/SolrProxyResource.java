/*
 * Serves GET /solr/{collection}/{path} by forwarding it, with its query string and headers, to the
 * Solr of the search cluster named default. Solr's reply is returned unfiltered.
 */
package com.ixsadex.apollo.resources;

import com.ixsadex.apollo.component.SearchClusterComponent;
import com.ixsadex.apollo.service.ServiceInstanceFactory;
import com.ixsadex.apollo.solr.client.SolrClient;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * HTTP resource giving read access to the collections of the default search cluster's Solr.
 */
@Path("/solr")
public class SolrProxyResource extends AbstractProxyResource {

  public static final String DEFAULT_SEARCH_CLUSTER = "default";

  private final SearchClusterComponent searchClusterComponent;

  @Inject
  public SolrProxyResource(ServiceInstanceFactory serviceInstanceFactory, SearchClusterComponent searchClusterComponent) {
    super(serviceInstanceFactory);
    this.searchClusterComponent = searchClusterComponent;
  }

  /**
   * The .* pattern lets the rest of the URL keep its slashes, so /solr/c1/admin/ping is forwarded
   * as c1/admin/ping under the cluster's base URI.
   */
  @GET
  @Path("{collection}/{path:.*}")
  public Response proxyRequestToSolr(@PathParam("collection") String collection,
                                     @PathParam("path") String path,
                                     @Context HttpHeaders headers,
                                     @Context UriInfo uriInfo) {
    // The client is looked up on every request and is not kept in a field.
    SolrClient solrClient = searchClusterComponent.getSolrClientForSearchCluster(DEFAULT_SEARCH_CLUSTER);
    return proxyGetRequest(solrClient.getJerseyClient(), uriInfo.getRequestUri(), solrClient.getBaseUri(),
        collection + "/" + path, headers, null);
  }
}
