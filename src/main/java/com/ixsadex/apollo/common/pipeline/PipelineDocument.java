package com.ixsadex.apollo.common.pipeline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed document: its fields, in the order they were added, and its raw content.
 */
public class PipelineDocument {
  private final List<PipelineField> fields = new ArrayList<>();
  private byte[] content;

  /** Adds one value; {@code metadata} are key, value pairs describing it. */
  public void addField(String name, Object value, String... metadata) {
    Map<String, String> meta = new LinkedHashMap<>();
    for (int i = 0; i + 1 < metadata.length; i += 2) {
      meta.put(metadata[i], metadata[i + 1]);
    }
    fields.add(new PipelineField(name, value, meta));
  }

  /** Adds each of {@code values} as a value of the field {@code name}. */
  public void addFields(String name, Collection<?> values) {
    for (Object value : values) {
      addField(name, value);
    }
  }

  /** All field values, one {@link PipelineField} each. */
  public List<PipelineField> getFlattenedFields() {
    return Collections.unmodifiableList(fields);
  }

  public Object getFirstFieldValue(String name) {
    return fields.stream().filter(f -> f.getName().equals(name)).map(PipelineField::getValue).findFirst().orElse(null);
  }

  public byte[] getContent() {
    return content;
  }

  public void setContent(byte[] content) {
    this.content = content;
  }
}
