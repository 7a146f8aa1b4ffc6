package com.ixsadex.apollo.common.models.external;

import com.ixsadex.apollo.common.objects.Entity;

public class Template implements Entity {
  public String id;

  @Override
  public String getId() {
    return id;
  }
}
