package com.ixsadex.apollo.solr.client;

import javax.ws.rs.client.Client;

/**
 * The HTTP access to one search cluster's Solr: its base URL and the JAX-RS client that reaches it.
 */
public class SolrClient {
  private final String baseUri;
  private final Client jerseyClient;

  public SolrClient(String baseUri, Client jerseyClient) {
    this.baseUri = baseUri;
    this.jerseyClient = jerseyClient;
  }

  public String getBaseUri() {
    return baseUri;
  }

  public Client getJerseyClient() {
    return jerseyClient;
  }
}
