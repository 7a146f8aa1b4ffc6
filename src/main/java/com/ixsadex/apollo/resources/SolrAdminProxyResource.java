/*
 * A JAX-RS resource under /solrAdmin that relays HEAD, OPTIONS, GET, PUT, POST and DELETE requests
 * to a Solr search cluster chosen by the first path segment. Every handler takes the same steps:
 * it resolves the cluster's SolrClient through SearchClusterComponent and answers 404 when the
 * lookup fails. Otherwise it passes the cluster's Jersey client, the full incoming request URI,
 * the Solr base URI, the remaining path and the headers to the matching helper inherited from
 * AbstractProxyResource. PUT and POST also forward the request body stream.
 */
package com.ixsadex.apollo.resources;

import com.ixsadex.apollo.common.ServiceName;
import com.ixsadex.apollo.component.SearchClusterComponent;
import com.ixsadex.apollo.service.ServiceInstanceFactory;
import com.ixsadex.apollo.solr.client.SolrClient;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ExternalDocs;

import java.io.InputStream;

import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.client.Client;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP resource giving access to Solr's collection APIs.
 * <p>
 * Refer to <a href="https://cwiki.apache.org/confluence/display/solr/Collections+API">https://cwiki.apache.org/confluence/display/solr/Collections+API</a> for full details.
 */
@ServiceName(SolrAdminProxyResource.SERVICE_NAME)
@Path(SolrAdminProxyResource.PATH)
public class SolrAdminProxyResource extends AbstractProxyResource {

  public static final String SERVICE_NAME = "solrAdmin";

  public static final String PATH = "/" + SERVICE_NAME;

  protected final Logger LOG = LoggerFactory.getLogger(SolrAdminProxyResource.class);

  /**
   * Source of the per-cluster Solr clients; each handler reads both the Solr base URI and the
   * Jersey client from clients it returns.
   */
  private final SearchClusterComponent searchClusterComponent;

  @Inject
  public SolrAdminProxyResource(ServiceInstanceFactory serviceInstanceFactory, SearchClusterComponent searchClusterComponent) {
    super(serviceInstanceFactory);
    this.searchClusterComponent = searchClusterComponent;
  }

  /**
   * An IllegalArgumentException from the lookup becomes null, which each handler answers with 404;
   * any other exception propagates to the caller.
   */
  private SolrClient getSolrClient(String searchClusterId){
    try {
      return searchClusterComponent.getSolrClientForSearchCluster(searchClusterId);
    }
    catch(IllegalArgumentException e){
      return null;
    }
  }

  /**
   * The {path:.*} pattern lets the trailing path contain slashes. For example, a request to
   * /solrAdmin/c1/admin/collections gives searchClusterId c1 and path admin/collections. All six
   * handlers share this template, and JAX-RS picks one by HTTP method.
   */
  @Path("{searchClusterId}/{path:.*}")
  @HEAD
  @ApiOperation("Issue an HTTP HEAD request to the specified Solr cluster")
  public Response proxyHeadRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path for the HTTP request") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @ApiParam("Solr request parameters") @Context UriInfo uriInfo) throws Exception {
    SolrClient solrClient = getSolrClient(searchClusterId);
    // For an unresolved cluster, an empty 404 response is returned and nothing is forwarded.
    if(solrClient == null)
    {
      return Response.status(404).build();
    }
    // The cluster's Solr base URI, handed to the helper together with the trailing path.
    String solrUrl = solrClient.getBaseUri();
    Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
    // getRequestUri is the full incoming URI including its query string, so parameters such as
    // action= reach the helper along with the path.
    return proxyHeadRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers);
  }

  @Path("{searchClusterId}/{path:.*}")
  @OPTIONS
  @ApiOperation("Retrieve the options for a Solr command")
  public Response proxyOptionsRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path to the Solr command to run")
                  @ExternalDocs(value = "See the Solr Collections API documentation for a list of paths and parameters",
                          url = "https://cwiki.apache.org/confluence/display/solr/Collections+API") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @ApiParam("Solr request parameters") @Context UriInfo uriInfo) throws Exception {
    // Same lookup and 404 rule as the HEAD handler; only the helper called below differs.
    SolrClient solrClient = getSolrClient(searchClusterId);
    if(solrClient == null)
    {
      return Response.status(404).build();
    }
    String solrUrl = solrClient.getBaseUri();
    Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
    // The Response built by proxyOptionsRequest is returned unchanged.
    return proxyOptionsRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers);
  }

  @Path("{searchClusterId}/{path:.*}")
  @GET
  @ApiOperation("Issue a Solr command to the specified search cluster")
  public Response proxyGetRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path to the Solr command to run")
          @ExternalDocs(value = "See the Solr Collections API documentation for a list of paths and parameters",
          url = "https://cwiki.apache.org/confluence/display/solr/Collections+API") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @ApiParam("Solr request parameters") @Context UriInfo uriInfo) throws Exception {
    SolrClient solrClient = getSolrClient(searchClusterId);
    if(solrClient == null)
    {
      return Response.status(404).build();
    }
    String solrUrl = solrClient.getBaseUri();
    Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
    // Unlike the other helpers, proxyGetRequest takes a sixth argument, which this handler always
    // passes as null.
    return proxyGetRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers, null);
  }

  @Path("{searchClusterId}/{path:.*}")
  @PUT
  @ApiOperation("Issue a Solr command to the specified search cluster")
  public Response proxyPutRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path to the Solr command to run")
          @ExternalDocs(value = "See the Solr Collections API documentation for a list of paths and parameters",
          url = "https://cwiki.apache.org/confluence/display/solr/Collections+API") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @ApiParam("Solr request parameters") @Context UriInfo uriInfo,
          @ApiParam("Solr request entity") InputStream entity) throws Exception {
    // The cluster is resolved before the body is touched, so for an unresolved ID the entity
    // stream is never read.
    SolrClient solrClient = getSolrClient(searchClusterId);
    if(solrClient == null)
      {
        return Response.status(404).build();
      }
      String solrUrl = solrClient.getBaseUri();
      Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
      // In JAX-RS the unannotated InputStream parameter is the raw request body; it is passed on
      // unread for the helper to consume.
      return proxyPutRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers, entity);
  }

  @Path("{searchClusterId}/{path:.*}")
  @POST
  @ApiOperation("Issue a Solr command to the specified search cluster")
  public Response proxyPostRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path to the Solr command to run")
          @ExternalDocs(value = "See the Solr Collections API documentation for a list of paths and parameters",
          url = "https://cwiki.apache.org/confluence/display/solr/Collections+API") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @ApiParam("Solr request parameters") @Context UriInfo uriInfo,
          @ApiParam("Solr request entity") InputStream entity) throws Exception {
    // POST mirrors PUT, with the same lookup, the same 404 rule and the same body forwarding; it
    // differs only in the helper it calls.
    SolrClient solrClient = getSolrClient(searchClusterId);
    if(solrClient == null)
      {
        return Response.status(404).build();
      }
      String solrUrl = solrClient.getBaseUri();
      Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
      // proxyPostRequest receives the body stream as it is; this handler reads nothing from it.
      return proxyPostRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers, entity);
  }

  @Path("{searchClusterId}/{path:.*}")
  @DELETE
  @ApiOperation("Issue a Solr command to the specified search cluster")
  public Response proxyDeleteRequestToSolr(
          @ApiParam("The Solr search cluster ID") @PathParam("searchClusterId") String searchClusterId,
          @ApiParam("The path to the Solr command to run")
          @ExternalDocs(value = "See the Solr Collections API documentation for a list of paths and parameters",
          url = "https://cwiki.apache.org/confluence/display/solr/Collections+API") @PathParam("path") String path,
          @ApiParam("Solr request headers") @Context HttpHeaders headers,
          @Context UriInfo uriInfo) throws Exception {
    // DELETE declares no entity parameter, so no request body is forwarded.
    SolrClient solrClient = getSolrClient(searchClusterId);
    if(solrClient == null)
      {
        return Response.status(404).build();
      }
      String solrUrl = solrClient.getBaseUri();
      Client client = searchClusterComponent.getSolrClientForSearchCluster(searchClusterId).getJerseyClient();
      // proxyDeleteRequest gets the same five arguments as the HEAD helper, with no body.
      return proxyDeleteRequest(client, uriInfo.getRequestUri(), solrUrl, path, headers);
  }
}
