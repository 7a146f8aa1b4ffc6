package com.ixsadex.apollo.common.models;

import com.ixsadex.apollo.common.objects.Entity;
import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class Collection extends ExtensibleObject implements Entity {
  public String id;
  public SolrParams solrParams = new SolrParams();

  @Override
  public String getId() {
    return id;
  }

  public static class SolrParams extends ExtensibleObject {
    // The Solr collection behind this one; another name makes this collection an alias
    public String name;
  }
}
