package com.ixsadex.apollo.component;

import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.common.pipeline.PipelineField;

import java.util.List;
import java.util.Map;

/**
 * Turns nested values into flat fields: map keys join the field name with dots; list elements become values of
 * one field, or, {@code indexNumbered}, fields named with their index.
 */
public class PipelineDocumentParserUtils {

  public static PipelineDocument fromMap(Map<?, ?> map, PipelineDocument doc, boolean indexNumbered) {
    for (Map.Entry<?, ?> e : map.entrySet()) {
      add(doc, String.valueOf(e.getKey()), e.getValue(), indexNumbered);
    }
    return doc;
  }

  public static PipelineDocument flatten(PipelineDocument doc, boolean indexNumbered) {
    PipelineDocument flat = new PipelineDocument();
    flat.setContent(doc.getContent());
    for (PipelineField field : doc.getFlattenedFields()) {
      add(flat, field.getName(), field.getValue(), indexNumbered);
    }
    return flat;
  }

  private static void add(PipelineDocument doc, String name, Object value, boolean indexNumbered) {
    if (value instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        add(doc, name + "." + e.getKey(), e.getValue(), indexNumbered);
      }
    } else if (value instanceof List) {
      List<?> list = (List<?>) value;
      for (int i = 0; i < list.size(); i++) {
        add(doc, indexNumbered ? name + "." + i : name, list.get(i), indexNumbered);
      }
    } else if (value != null) {
      doc.addField(name, value);
    }
  }
}
