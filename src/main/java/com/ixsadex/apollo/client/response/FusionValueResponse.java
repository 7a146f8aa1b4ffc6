package com.ixsadex.apollo.client.response;

import javax.ws.rs.core.Response;

/**
 * The outcome of a call to the Fusion API with the value it answered (null when unsuccessful).
 */
public class FusionValueResponse<T> extends FusionResponse {
  private final T value;

  public FusionValueResponse(Response.Status status, T value) {
    super(status);
    this.value = value;
  }

  public T get() {
    return value;
  }
}
