package com.ixsadex.apollo.common.objects;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of the API or of an export: the properties that its model class does not name are kept here and
 * written back unchanged.
 */
public class ExtensibleObject {
  private final Map<String, Object> otherProperties = new LinkedHashMap<>();

  @JsonAnySetter
  public void setOtherProperty(String name, Object value) {
    otherProperties.put(name, value);
  }

  @JsonAnyGetter
  public Map<String, Object> getOtherProperties() {
    return otherProperties;
  }
}
