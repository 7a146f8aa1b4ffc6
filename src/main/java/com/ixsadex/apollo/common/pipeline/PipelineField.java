package com.ixsadex.apollo.common.pipeline;

import java.util.Map;

/**
 * One value of a document's field, with its metadata (e.g. its creator).
 */
public class PipelineField {
  private final String name;
  private final Object value;
  private final Map<String, String> metadata;

  public PipelineField(String name, Object value, Map<String, String> metadata) {
    this.name = name;
    this.value = value;
    this.metadata = metadata;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  @Override
  public String toString() {
    return name + "=" + value;
  }
}
