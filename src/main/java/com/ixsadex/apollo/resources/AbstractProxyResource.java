/*
 * Forwards an incoming HTTP request to a service and rebuilds its reply for the caller. Each
 * method-named helper hands off to proxy, which joins the base URL and path, keeps the caller's
 * raw query and copies the request headers not in NOT_PASSED_ON. It then sends any body and copies
 * the status, the headers and the body, read fully into bytes, into a new Response. Only GET takes
 * a filter that may rewrite the built reply.
 */
package com.ixsadex.apollo.resources;

import com.ixsadex.apollo.service.ServiceInstanceFactory;

import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

/**
 * Passes requests on to a service at a base URL and hands its reply (status, headers, body) back.
 */
public abstract class AbstractProxyResource {

  // Headers that belong to one connection, or that the client and server set themselves.
  private static final Set<String> NOT_PASSED_ON = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
  static {
    // The set compares names case-insensitively, so a header matches in any letter case.
    // Content-Type is left out of the request headers because it is set from the entity's media
    // type when a body is sent.
    NOT_PASSED_ON.addAll(Arrays.asList("Connection", "Keep-Alive", "Proxy-Authenticate", "Proxy-Authorization",
        "TE", "Trailer", "Trailers", "Transfer-Encoding", "Upgrade", "Host", "Content-Length", "Content-Type"));
  }

  protected final ServiceInstanceFactory serviceInstanceFactory;

  protected AbstractProxyResource(ServiceInstanceFactory serviceInstanceFactory) {
    this.serviceInstanceFactory = serviceInstanceFactory;
  }

  protected Response proxyHeadRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers) {
    return proxy(client, requestUri, baseUrl, path, headers, "HEAD", null);
  }

  protected Response proxyOptionsRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers) {
    return proxy(client, requestUri, baseUrl, path, headers, "OPTIONS", null);
  }

  /**
   * @param responseFilter if not null, changes the reply before it is handed back
   */
  protected Response proxyGetRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers,
                                     Function<Response, Response> responseFilter) {
    Response response = proxy(client, requestUri, baseUrl, path, headers, "GET", null);
    return responseFilter == null ? response : responseFilter.apply(response);
  }

  protected Response proxyPutRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers,
                                     InputStream entity) {
    return proxy(client, requestUri, baseUrl, path, headers, "PUT", entity);
  }

  protected Response proxyPostRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers,
                                      InputStream entity) {
    return proxy(client, requestUri, baseUrl, path, headers, "POST", entity);
  }

  protected Response proxyDeleteRequest(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers) {
    return proxy(client, requestUri, baseUrl, path, headers, "DELETE", null);
  }

  private Response proxy(Client client, URI requestUri, String baseUrl, String path, HttpHeaders headers,
                         String method, InputStream entity) {
    URI target = UriBuilder.fromUri(baseUrl + "/" + path).replaceQuery(requestUri.getRawQuery()).build();
    Invocation.Builder request = client.target(target).request();
    for (Map.Entry<String, List<String>> header : headers.getRequestHeaders().entrySet()) {
      if (!NOT_PASSED_ON.contains(header.getKey())) {
        header.getValue().forEach(value -> request.header(header.getKey(), value));
      }
    }

    Response response;
    if (entity == null) {
      response = request.method(method);
    } else {
      // A body sent without a declared media type goes out as application/octet-stream.
      MediaType type = headers.getMediaType() != null ? headers.getMediaType() : MediaType.APPLICATION_OCTET_STREAM_TYPE;
      response = request.method(method, Entity.entity(entity, type));
    }

    Response.ResponseBuilder reply = Response.status(response.getStatus());
    response.getStringHeaders().forEach((name, values) -> {
      // Content-Type is let through on the reply even though it is in the blocked set, because the
      // body is passed on as bytes and would otherwise lose its type.
      if (!NOT_PASSED_ON.contains(name) || name.equalsIgnoreCase("Content-Type")) {
        values.forEach(value -> reply.header(name, value));
      }
    });
    if (response.hasEntity()) {
      // The body is read fully into memory before the upstream response is closed, so a large
      // reply is held in memory all at once.
      reply.entity(response.readEntity(byte[].class));
    }
    response.close();
    return reply.build();
  }
}
