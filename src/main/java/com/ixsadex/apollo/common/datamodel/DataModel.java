package com.ixsadex.apollo.common.datamodel;

import com.ixsadex.apollo.common.objects.Entity;

public class DataModel implements Entity {
  public String id;

  @Override
  public String getId() {
    return id;
  }
}
