/*
 * Pairs an HTTP method with the URI it is made on, which is the request an Authorizer checks.
 */
package com.ixsadex.apollo.security;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A request to check: an HTTP method on a URI.
 */
public class HttpAccessRequest {
  private final HttpMethod method;
  private final URI uri;

  public HttpAccessRequest(HttpMethod method, URI uri) {
    this.method = method;
    this.uri = uri;
  }

  public HttpAccessRequest(HttpMethod method, String path) throws URISyntaxException {
    // A path that is not a valid URI throws URISyntaxException here.
    this(method, new URI(path));
  }

  public HttpMethod getMethod() {
    return method;
  }

  public URI getUri() {
    return uri;
  }
}
