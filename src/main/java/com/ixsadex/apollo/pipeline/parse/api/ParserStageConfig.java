package com.ixsadex.apollo.pipeline.parse.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;

/**
 * The configuration of one parser stage; its {@code type} names the parser.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(JsonParserStageConfig.class)
})
public abstract class ParserStageConfig {

  /** What becomes of a parse error. */
  public enum ErrorHandling {
    /** counted and handed to the emitter */
    @JsonProperty("log") LOG,
    /** dropped */
    @JsonProperty("ignore") IGNORE,
    /** fails the parse */
    @JsonProperty("fail") FAIL
  }

  private final String id;
  private final ErrorHandling errorHandling;

  @JsonProperty("mediaTypes")
  private List<String> mediaTypes = Collections.emptyList();

  protected ParserStageConfig(String id, ErrorHandling errorHandling) {
    this.id = id;
    this.errorHandling = errorHandling == null ? ErrorHandling.LOG : errorHandling;
  }

  @JsonProperty("id")
  public String getId() {
    return id;
  }

  @JsonProperty("errorHandling")
  public ErrorHandling getErrorHandling() {
    return errorHandling;
  }

  /** The media types this stage parses; empty for the parser's defaults. */
  public List<String> getMediaTypes() {
    return mediaTypes;
  }
}
