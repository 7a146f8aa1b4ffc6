package com.ixsadex.apollo.common.objects;

import com.ixsadex.apollo.names.FusionResourceType;

import java.util.Map;

/**
 * An Entity over a plain map of its properties, for resource types without a model class of their own.
 */
public class MapEntityAdaptor implements Entity {

  private final FusionResourceType resourceType;
  private final Map<String, Object> map;

  public MapEntityAdaptor(FusionResourceType resourceType, Map<String, Object> map) {
    this.resourceType = resourceType;
    this.map = map;
  }

  public FusionResourceType getResourceType() {
    return resourceType;
  }

  @Override
  public String getId() {
    Object id = map.get("id");
    return id == null ? null : id.toString();
  }
}
