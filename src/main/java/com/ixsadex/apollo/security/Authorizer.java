/*
 * Decides whether a subject may make an HTTP request; ALLOW_ALL permits every one.
 */
package com.ixsadex.apollo.security;

public interface Authorizer {
  Authorizer ALLOW_ALL = (subject, request) -> true;

  boolean isAuthorized(Subject subject, HttpAccessRequest request);
}
