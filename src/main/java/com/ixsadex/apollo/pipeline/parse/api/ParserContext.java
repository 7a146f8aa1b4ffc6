package com.ixsadex.apollo.pipeline.parse.api;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The state of one parse: the resource, its content type, the record count and metadata.
 */
public interface ParserContext {

  Optional<String> getContentType();

  void setContentType(String contentType);

  String getResourceName();

  /** The resource name, with the number of the current record once records are counted. */
  String getAbsoluteResourceName();

  Optional<Integer> getRecordNumber();

  void incrementRecordNumber();

  /** Sets the metadata {@code key} to the single {@code value}. */
  void putSingle(String key, String value);

  Map<String, List<String>> getMetadata();

  void addNotParseableCause(Class<?> parserClass, String cause);

  List<String> getNotParseableCauses();
}
