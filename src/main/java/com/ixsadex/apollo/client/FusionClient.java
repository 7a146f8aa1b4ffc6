package com.ixsadex.apollo.client;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

/**
 * Calls the Fusion API at {@code fusion.url} through the client resource interfaces.
 */
@Singleton
public class FusionClient {
  private final Client client = ClientBuilder.newClient();
  private final String url;

  @Inject
  public FusionClient() {
    this.url = System.getProperty("fusion.url", "http://localhost:8764/api");
  }

  public <R> FusionTarget<R> target(Class<R> resourceClass) {
    return new FusionTarget<>(resourceClass, client.target(url));
  }
}
