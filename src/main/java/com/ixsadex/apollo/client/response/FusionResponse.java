package com.ixsadex.apollo.client.response;

import javax.ws.rs.core.Response;

/**
 * The outcome of a call to the Fusion API: its HTTP status.
 */
public class FusionResponse {
  private final Response.Status status;

  public FusionResponse(Response.Status status) {
    this.status = status;
  }

  public boolean isSuccessful() {
    return status.getFamily() == Response.Status.Family.SUCCESSFUL;
  }

  public Response.Status getStatus() {
    return status;
  }
}
