package com.ixsadex.apollo.security;

import java.util.Set;

/**
 * Allows the given methods on the paths that match a glob, such as {@code /collections/**}.
 */
public class GlobPermission {
  public Set<HttpMethod> methods;
  public String path;

  public GlobPermission(Set<HttpMethod> methods, String path) {
    this.methods = methods;
    this.path = path;
  }
}
