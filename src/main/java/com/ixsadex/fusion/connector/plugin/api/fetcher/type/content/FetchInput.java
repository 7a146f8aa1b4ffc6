package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import java.util.Map;

/**
 * The input of one fetch: the id of the item to fetch and how it is retried when it fails.
 */
public class FetchInput {
  private final String id;
  private final Map<String, Object> retryProperties;

  public FetchInput(String id, Map<String, Object> retryProperties) {
    this.id = id;
    this.retryProperties = retryProperties;
  }

  public String getId() {
    return id;
  }

  public Map<String, Object> getRetryProperties() {
    return retryProperties;
  }
}
