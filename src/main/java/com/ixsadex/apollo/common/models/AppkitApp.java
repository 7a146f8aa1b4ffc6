package com.ixsadex.apollo.common.models;

import com.ixsadex.apollo.common.objects.Entity;

public class AppkitApp implements Entity {
  public String id;

  @Override
  public String getId() {
    return id;
  }
}
