/*
 * Keeps the changing state of parsing one resource: its name, its content type, a record counter,
 * its metadata, and the reasons parsers refused it. The counter stays absent until the first
 * increment. Until then the absolute name is the bare resource name; after that it gains a "#n"
 * suffix.
 */
package com.ixsadex.apollo.pipeline.parse.impl;

import com.ixsadex.apollo.pipeline.parse.api.ParserContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class DefaultParserContext implements ParserContext {
  private final Map<String, List<String>> metadata = new LinkedHashMap<>();
  private final List<String> notParseableCauses = new ArrayList<>();
  private String resourceName;
  private String contentType;
  /**
   * Null means no record has been counted yet; the first increment sets it to 0.
   */
  private Integer recordNumber;

  /** The name of the resource being parsed, before any record of it is counted. */
  public void setInitialResourceName(String resourceName) {
    this.resourceName = resourceName;
  }

  @Override
  public Optional<String> getContentType() {
    return Optional.ofNullable(contentType);
  }

  @Override
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  @Override
  public String getResourceName() {
    return resourceName;
  }

  @Override
  public String getAbsoluteResourceName() {
    // For example, resource "a.zip" after two increments gives "a.zip#1".
    return recordNumber == null ? resourceName : resourceName + "#" + recordNumber;
  }

  @Override
  public Optional<Integer> getRecordNumber() {
    return Optional.ofNullable(recordNumber);
  }

  @Override
  public void incrementRecordNumber() {
    recordNumber = recordNumber == null ? 0 : recordNumber + 1;
  }

  @Override
  public void putSingle(String key, String value) {
    // A new, mutable one-element list replaces any earlier values, so later code can still append
    // to it.
    metadata.put(key, new ArrayList<>(Collections.singletonList(value)));
  }

  @Override
  public Map<String, List<String>> getMetadata() {
    // This is the live map, so changes made through it are seen by every later reader of this
    // context.
    return metadata;
  }

  @Override
  public void addNotParseableCause(Class<?> parserClass, String cause) {
    notParseableCauses.add(parserClass.getSimpleName() + ": " + cause);
  }

  @Override
  public List<String> getNotParseableCauses() {
    return notParseableCauses;
  }
}
