/*
 * Unchecked exception carrying the HTTP status an external service answered with.
 */
package com.ixsadex.apollo.common.models.external;

import javax.ws.rs.core.Response;

/**
 * An error status answered by an external service.
 */
public class ServiceException extends RuntimeException {
  private final Response.Status status;

  public ServiceException(Response.Status status, Throwable cause) {
    // Takes the cause's message, so cause must not be null.
    super(cause.getMessage(), cause);
    this.status = status;
  }

  public Response.Status getStatus() {
    return status;
  }
}
