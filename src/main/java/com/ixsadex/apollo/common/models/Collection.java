package com.ixsadex.apollo.common.models;

import com.ixsadex.apollo.common.objects.Entity;

public class Collection implements Entity {
  public String id;
  public SolrParams solrParams = new SolrParams();

  @Override
  public String getId() {
    return id;
  }

  public static class SolrParams {
    // The Solr collection behind this one; another name makes this collection an alias
    public String name;
  }
}
