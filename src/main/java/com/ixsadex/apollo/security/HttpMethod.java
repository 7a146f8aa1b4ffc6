/*
 * The HTTP methods that permissions and access requests can name.
 */
package com.ixsadex.apollo.security;

public enum HttpMethod {
  GET, HEAD, POST, PUT, DELETE, OPTIONS, PATCH
}
