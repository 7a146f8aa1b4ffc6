/*
 * Holds one SolrClient per search cluster id. The map is built once, in the constructor, from a
 * comma-separated id=url list. After that it is only read: an unknown id throws instead of
 * returning null.
 */
package com.ixsadex.apollo.component;

import com.ixsadex.apollo.solr.client.SolrClient;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

/**
 * The search clusters, by id, each with its Solr.
 */
public class SearchClusterComponent {
  private final Map<String, SolrClient> solrClients = new HashMap<>();

  /**
   * @param clusters the clusters as {@code id=solrUrl,...}
   */
  public SearchClusterComponent(String clusters) {
    // One JAX-RS client is shared by every SolrClient.
    Client client = ClientBuilder.newClient();
    for (String cluster : clusters.split(",")) {
      // The limit of 2 keeps any '=' inside the URL; an entry without '=' throws
      // ArrayIndexOutOfBoundsException. When ids repeat, the last entry wins.
      String[] idAndUrl = cluster.trim().split("=", 2);
      solrClients.put(idAndUrl[0], new SolrClient(idAndUrl[1], client));
    }
  }

  public SolrClient getSolrClientForSearchCluster(String searchClusterId) {
    SolrClient solrClient = solrClients.get(searchClusterId);
    // Callers get an exception rather than a null client for an unknown id.
    if (solrClient == null) {
      throw new IllegalArgumentException("No search cluster with id " + searchClusterId);
    }
    return solrClient;
  }
}
