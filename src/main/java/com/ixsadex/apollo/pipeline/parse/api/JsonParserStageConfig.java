/*
 * Configuration of the JSON parser stage, read by Jackson under the type name "json". Every option
 * except rootPath gets a default when it is missing. A missing list is replaced by an empty one,
 * so getMappings never returns null. getRootPath can return null.
 */
package com.ixsadex.apollo.pipeline.parse.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixsadex.apollo.pipeline.schema.Annotations;

import java.util.Collections;
import java.util.List;

/**
 * Registers "json" as this subclass's type name and describes the stage for the schema.
 */
@JsonTypeName(JsonParserStageConfig.TYPE)
@Annotations.Schema(type = JsonParserStageConfig.TYPE, title = "JSON Parser",
        description = "Parses JSON objects, arrays and JSON lines into documents")
public class JsonParserStageConfig extends ParserStageConfig {
  public static final String TYPE = "json";

  /** How list values become fields. */
  public enum ListHandling {
    /** one multi-valued field */
    MULTI_VALUED,
    /** one field per element, its index in the name */
    INDEX_NUMBERED
  }

  /** A JsonPath whose values go to the {@code target} field. */
  public static class MappingRule {
    /**
     * JsonPath expression whose matches are read.
     */
    private final String path;
    /**
     * Field that receives the matched values.
     */
    private final String target;

    @JsonCreator
    public MappingRule(@JsonProperty("path") String path, @JsonProperty("target") String target) {
      this.path = path;
      this.target = target;
    }

    @JsonProperty("path")
    public String getPath() {
      return path;
    }

    @JsonProperty("target")
    public String getTarget() {
      return target;
    }

    @Override
    public String toString() {
      return "MappingRule{path=" + path + ", target=" + target + '}';
    }
  }

  private final String rootPath;
  private final boolean includePath;
  private final boolean expectJsonL;
  private final boolean splitArrays;
  private final int maxLineSize;
  private final List<MappingRule> mappings;
  private final ListHandling listHandling;

  /**
   * Options are boxed, so properties missing from the JSON arrive as null and get the defaults
   * below.
   */
  @JsonCreator
  public JsonParserStageConfig(@JsonProperty("id") String id,
                               @JsonProperty("rootPath") String rootPath,
                               @JsonProperty("includePath") Boolean includePath,
                               @JsonProperty("expectJsonL") Boolean expectJsonL,
                               @JsonProperty("splitArrays") Boolean splitArrays,
                               @JsonProperty("maxLineSize") Integer maxLineSize,
                               @JsonProperty("mappings") List<MappingRule> mappings,
                               @JsonProperty("listHandling") ListHandling listHandling,
                               @JsonProperty("errorHandling") ErrorHandling errorHandling) {
    super(id, errorHandling);
    this.rootPath = rootPath;
    this.includePath = includePath == null ? false : includePath;
    this.expectJsonL = expectJsonL == null ? false : expectJsonL;
    // Unlike the other flags, splitArrays defaults to true.
    this.splitArrays = splitArrays == null ? true : splitArrays;
    // The default of 65536 is 64 KiB.
    this.maxLineSize = maxLineSize == null ? 65536 : maxLineSize;
    this.mappings = mappings == null ? Collections.emptyList() : mappings;
    // With no setting, lists become one multi-valued field.
    this.listHandling = listHandling == null ? ListHandling.MULTI_VALUED : listHandling;
  }

  @JsonProperty("rootPath")
  public String getRootPath() {
    return rootPath;
  }

  @JsonProperty("includePath")
  public boolean getIncludePath() {
    return includePath;
  }

  @JsonProperty("expectJsonL")
  public boolean getExpectJsonL() {
    return expectJsonL;
  }

  @JsonProperty("splitArrays")
  public boolean getSplitArrays() {
    return splitArrays;
  }

  @JsonProperty("maxLineSize")
  public int getMaxLineSize() {
    return maxLineSize;
  }

  @JsonProperty("mappings")
  public List<MappingRule> getMappings() {
    return mappings;
  }

  @JsonProperty("listHandling")
  public ListHandling getListHandling() {
    return listHandling;
  }
}
