/*
 * Holds the settings for a parser stage that extracts text through a standalone Tika server.
 * Jackson builds it through the annotated constructor and writes it back through the annotated
 * getters, and both use the same property-name constants. Every optional input falls back when
 * absent: the booleans become false and the exclude list becomes empty. These fallbacks match the
 * defaultValue entries in the schema annotations.
 */
package com.ixsadex.apollo.pipeline.parse.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.common.annotations.VisibleForTesting;
import com.ixsadex.apollo.pipeline.schema.Annotations;

import java.util.Collections;
import java.util.List;

/**
 * TYPE serves as both the Jackson type name and the schema type, so the two stay in step.
 */
@JsonTypeName(TikaServerParserStageConfig.TYPE)
@Annotations.Schema(
        type = TikaServerParserStageConfig.TYPE,
        title = "Tika Server Parser",
        description = "Parser connecting to a standalone Tika server for text extraction (BETA). " +
                "WARNING Tika server does not support TLS, therefore this parser will not work in TLS deployments."
)
public class TikaServerParserStageConfig extends ParserStageConfig {
  public static final String TYPE = "tikaserver";

  /**
   * These names are shared by the schema annotations, the constructor parameters and the getters,
   * so each JSON key is spelled in one place.
   */
  private static final String INCLUDE_IMAGES = "includeImages";
  private static final String EXCLUDE_CONTENT_TYPES = "excludeContentTypes";
  private static final String RETURN_XML = "returnXml";
  private static final String ADD_ORIGINAL_CONTENT = "addOriginalContent";
  private static final String ADD_FAILED_DOCS = "addFailedDocs";

  @Annotations.SchemaProperty(title = "Content types to exclude", name = EXCLUDE_CONTENT_TYPES, description = "List of content types to exclude from parsing")
  @Annotations.StringProperty(minLength = 1)
  private List<String> excludeContentTypes;

  @Annotations.SchemaProperty(title = "Return parsed content as XML", name = RETURN_XML, defaultValue = "false")
  private boolean returnXml;

  @Annotations.SchemaProperty(title = "Add original document content (raw bytes)", name = ADD_ORIGINAL_CONTENT, defaultValue = "false")
  private boolean addOriginalContent;

  @Annotations.SchemaProperty(title = "Add failed documents", name = ADD_FAILED_DOCS, defaultValue = "false")
  private boolean addFailedDocs;

  @Annotations.SchemaProperty(title = "Include images", name = INCLUDE_IMAGES, defaultValue = "false")
  private boolean includeImages;

  /**
   * Jackson passes null for any property missing from the input, which is why the parameters are
   * boxed. The id and errorHandling values go to the superclass unchanged.
   */
  @JsonCreator
  public TikaServerParserStageConfig(@JsonProperty("id") String id,
                                     @JsonProperty(INCLUDE_IMAGES) Boolean includeImages,
                                     @JsonProperty(EXCLUDE_CONTENT_TYPES) List<String> excludeContentTypes,
                                     @JsonProperty(RETURN_XML) Boolean returnXml,
                                     @JsonProperty(ADD_FAILED_DOCS) Boolean addFailedDocs,
                                     @JsonProperty(ADD_ORIGINAL_CONTENT) Boolean addOriginalContent,
                                     @JsonProperty("errorHandling") ParserStageConfig.ErrorHandling errorHandling) {
    super(id, errorHandling);
    // A missing list becomes an immutable empty list, so getExcludeContentTypes never returns
    // null; a supplied list is stored as given.
    this.excludeContentTypes = excludeContentTypes == null ? Collections.emptyList() : excludeContentTypes;
    // The null check must come before unboxing, since unboxing a null Boolean throws a
    // NullPointerException.
    this.includeImages = includeImages == null ? false : includeImages;
    this.returnXml = returnXml == null ? false : returnXml;
    this.addFailedDocs = addFailedDocs == null ? false : addFailedDocs;
    this.addOriginalContent = addOriginalContent == null ? false : addOriginalContent;
  }

  @JsonProperty(INCLUDE_IMAGES)
  public boolean isIncludeImages() { return includeImages; }

  /**
   * Jackson ignores this setter; it is the only way to change a value after construction.
   */
  @JsonIgnore
  @VisibleForTesting
  public void setIncludeImages(boolean includeImages) { this.includeImages = includeImages; }

  @JsonProperty(EXCLUDE_CONTENT_TYPES)
  public List<String> getExcludeContentTypes() {
    return excludeContentTypes;
  }

  @JsonProperty(RETURN_XML)
  public boolean isReturnXml() {
    return returnXml;
  }

  @JsonProperty(ADD_ORIGINAL_CONTENT)
  public boolean isAddOriginalContent() {
    return addOriginalContent;
  }

  @JsonProperty(ADD_FAILED_DOCS)
  public boolean isAddFailedDocs() {
    return addFailedDocs;
  }

  /**
   * Only includeImages and excludeContentTypes appear in the string; the other flags are left out.
   */
  @Override
  public String toString() {
    return "TikaForkParserStageConfig{" +
            "includeImages=" + includeImages +
            "excludeContentTypes=" + excludeContentTypes +
            '}';
  }
}
