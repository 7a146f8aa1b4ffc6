/*
 * Holds the settings of one Tika parser stage, read from JSON and described to the schema through
 * its annotations. The JSON creator replaces each missing property with a default, so after
 * construction no field is null and every getter has a value. The flags decide which documents the
 * stage keeps and what it adds to each one. The three zip-bomb limits bound the work Tika does on
 * nested or highly compressed input.
 */
package com.ixsadex.apollo.pipeline.parse.api;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixsadex.apollo.pipeline.schema.Annotations;

import java.util.Collections;
import java.util.List;

/**
 * The parsing component reads this name through the JsonTypeName annotation. It uses the name to
 * find the parser class whose discovery type matches.
 */
@JsonTypeName(TikaParserStageConfig.TYPE)
@Annotations.Schema(
        type = TikaParserStageConfig.TYPE,
        title = "Tika Parser",
        description = "Parser extracting text and metadata of documents and their embedded documents with Apache Tika"
)
public class TikaParserStageConfig extends ParserStageConfig {
  public static final String TYPE = "tika";

  /**
   * The property names are shared by the schema annotations, the creator's parameters and the
   * getters, so all three use the same keys.
   */
  private static final String INCLUDE_IMAGES = "includeImages";
  private static final String EXCLUDE_CONTENT_TYPES = "excludeContentTypes";
  private static final String FLATTEN_COMPOUND = "flattenCompound";
  private static final String ADD_ORIGINAL_CONTENT = "addOriginalContent";
  private static final String ADD_FAILED_DOCS = "addFailedDocs";
  private static final String EXTRACT_HTML_LINKS = "extractHtmlLinks";
  private static final String EXTRACT_OTHER_LINKS = "extractOtherLinks";
  private static final String ZIP_BOMB_COMPRESSION_RATIO = "zipBombCompressionRatio";
  private static final String ZIP_BOMB_MAX_DEPTH = "zipBombMaxDepth";
  private static final String ZIP_BOMB_MAX_PACKAGE_ENTRY_DEPTH = "zipBombMaxPackageEntryDepth";

  @Annotations.SchemaProperty(title = "Include images", name = INCLUDE_IMAGES, defaultValue = "false")
  private final boolean includeImages;

  /**
   * Entries are compared as exact strings with a detected base media type such as
   * "application/pdf". Parameters are dropped from the detected type before the comparison, so
   * "text/html; charset=UTF-8" is matched by the entry "text/html".
   */
  @Annotations.SchemaProperty(title = "Content types to exclude", name = EXCLUDE_CONTENT_TYPES, description = "List of content types to exclude from parsing")
  @Annotations.StringProperty(minLength = 1)
  private final List<String> excludeContentTypes;

  /**
   * When set, CollectingParser passes embedded documents to their container's handler. Each stream
   * then yields at most one document, the main one.
   */
  @Annotations.SchemaProperty(title = "Flatten compound documents", name = FLATTEN_COMPOUND, defaultValue = "false",
          description = "Keep the text of embedded documents in their container's document instead of emitting them")
  private final boolean flattenCompound;

  @Annotations.SchemaProperty(title = "Add original document content (raw bytes)", name = ADD_ORIGINAL_CONTENT, defaultValue = "false")
  private final boolean addOriginalContent;

  @Annotations.SchemaProperty(title = "Add failed documents", name = ADD_FAILED_DOCS, defaultValue = "false")
  private final boolean addFailedDocs;

  @Annotations.SchemaProperty(title = "Extract links of HTML documents", name = EXTRACT_HTML_LINKS, defaultValue = "false")
  private final boolean extractHtmlLinks;

  @Annotations.SchemaProperty(title = "Extract links of other documents", name = EXTRACT_OTHER_LINKS, defaultValue = "false")
  private final boolean extractOtherLinks;

  /**
   * AbstractTikaParser.init passes these limits to Tika's AutoDetectParserConfig. The two depth
   * limits are cast to int there.
   */
  @Annotations.SchemaProperty(title = "Zip bomb: maximum compression ratio", name = ZIP_BOMB_COMPRESSION_RATIO, defaultValue = "100")
  private final long zipBombCompressionRatio;

  @Annotations.SchemaProperty(title = "Zip bomb: maximum XML element depth", name = ZIP_BOMB_MAX_DEPTH, defaultValue = "100")
  private final long zipBombMaxDepth;

  @Annotations.SchemaProperty(title = "Zip bomb: maximum package entry depth", name = ZIP_BOMB_MAX_PACKAGE_ENTRY_DEPTH, defaultValue = "10")
  private final long zipBombMaxPackageEntryDepth;

  /**
   * Jackson passes null for any property absent from the JSON, which is why every parameter is
   * boxed. A null flag becomes false, a null list becomes an empty list, and null limits become
   * 100, 100 and 10, matching the schema defaults. The list that is given is stored as it is.
   */
  @JsonCreator
  public TikaParserStageConfig(@JsonProperty("id") String id,
                               @JsonProperty(INCLUDE_IMAGES) Boolean includeImages,
                               @JsonProperty(EXCLUDE_CONTENT_TYPES) List<String> excludeContentTypes,
                               @JsonProperty(FLATTEN_COMPOUND) Boolean flattenCompound,
                               @JsonProperty(ADD_ORIGINAL_CONTENT) Boolean addOriginalContent,
                               @JsonProperty(ADD_FAILED_DOCS) Boolean addFailedDocs,
                               @JsonProperty(EXTRACT_HTML_LINKS) Boolean extractHtmlLinks,
                               @JsonProperty(EXTRACT_OTHER_LINKS) Boolean extractOtherLinks,
                               @JsonProperty(ZIP_BOMB_COMPRESSION_RATIO) Long zipBombCompressionRatio,
                               @JsonProperty(ZIP_BOMB_MAX_DEPTH) Long zipBombMaxDepth,
                               @JsonProperty(ZIP_BOMB_MAX_PACKAGE_ENTRY_DEPTH) Long zipBombMaxPackageEntryDepth,
                               @JsonProperty("errorHandling") ParserStageConfig.ErrorHandling errorHandling) {
    super(id, errorHandling);
    // The null test comes first because unboxing a null Boolean would throw.
    this.includeImages = includeImages != null && includeImages;
    this.excludeContentTypes = excludeContentTypes == null ? Collections.emptyList() : excludeContentTypes;
    this.flattenCompound = flattenCompound != null && flattenCompound;
    this.addOriginalContent = addOriginalContent != null && addOriginalContent;
    this.addFailedDocs = addFailedDocs != null && addFailedDocs;
    this.extractHtmlLinks = extractHtmlLinks != null && extractHtmlLinks;
    this.extractOtherLinks = extractOtherLinks != null && extractOtherLinks;
    // Only null is replaced. For example, JSON without this property gives 100, while an explicit
    // 0 stays 0.
    this.zipBombCompressionRatio = zipBombCompressionRatio == null ? 100 : zipBombCompressionRatio;
    this.zipBombMaxDepth = zipBombMaxDepth == null ? 100 : zipBombMaxDepth;
    this.zipBombMaxPackageEntryDepth = zipBombMaxPackageEntryDepth == null ? 10 : zipBombMaxPackageEntryDepth;
  }

  /**
   * Each getter carries the same property name as the creator parameter, so serializing the config
   * writes the keys it was read from.
   */
  @JsonProperty(INCLUDE_IMAGES)
  public boolean isIncludeImages() { return includeImages; }

  @JsonProperty(EXCLUDE_CONTENT_TYPES)
  public List<String> getExcludeContentTypes() { return excludeContentTypes; }

  @JsonProperty(FLATTEN_COMPOUND)
  public boolean isFlattenCompound() { return flattenCompound; }

  @JsonProperty(ADD_ORIGINAL_CONTENT)
  public boolean isAddOriginalContent() { return addOriginalContent; }

  @JsonProperty(ADD_FAILED_DOCS)
  public boolean isAddFailedDocs() { return addFailedDocs; }

  @JsonProperty(EXTRACT_HTML_LINKS)
  public boolean isExtractHtmlLinks() { return extractHtmlLinks; }

  @JsonProperty(EXTRACT_OTHER_LINKS)
  public boolean isExtractOtherLinks() { return extractOtherLinks; }

  @JsonProperty(ZIP_BOMB_COMPRESSION_RATIO)
  public long getZipBombCompressionRatio() { return zipBombCompressionRatio; }

  @JsonProperty(ZIP_BOMB_MAX_DEPTH)
  public long getZipBombMaxDepth() { return zipBombMaxDepth; }

  @JsonProperty(ZIP_BOMB_MAX_PACKAGE_ENTRY_DEPTH)
  public long getZipBombMaxPackageEntryDepth() { return zipBombMaxPackageEntryDepth; }
}
