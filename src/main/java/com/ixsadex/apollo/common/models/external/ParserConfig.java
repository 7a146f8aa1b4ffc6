package com.ixsadex.apollo.common.models.external;

import com.ixsadex.apollo.common.objects.Entity;

public class ParserConfig implements Entity {
  public String id;
  public String idField;

  @Override
  public String getId() {
    return id;
  }

  public String getIdField() {
    return idField;
  }
}
