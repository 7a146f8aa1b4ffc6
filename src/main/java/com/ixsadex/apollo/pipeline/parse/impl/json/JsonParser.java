/*
 * Turns JSON and JSON Lines input into PipelineDocuments and hands each one to an Emitter. init
 * must run first, because it builds the lenient Jackson factory and the JsonPath configuration
 * that isParseable and parse both read. isParseable checks a byte peek for an object or an array
 * of objects. parse optionally narrows the input to a JSON Pointer rootPath, picks line-by-line or
 * whole-stream reading, and feeds each value through processStructure into processDocument.
 * processDocument then either flattens the value or builds fields from JsonPath mapping rules, and
 * it increments the context record number once per emitted document.
 */
package com.ixsadex.apollo.pipeline.parse.impl.json;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.InvalidPathException;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.JsonPathException;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.PathNotFoundException;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.component.PipelineDocumentParserUtils;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.JsonParserStageConfig;
import com.ixsadex.apollo.pipeline.parse.api.Parser;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.ParserContextLoggingUtility;
import com.ixsadex.apollo.pipeline.parse.impl.json.jackson26.filter.FilteringParserDelegate;
import com.ixsadex.apollo.pipeline.parse.impl.json.jackson26.filter.JsonPointerBasedFilter;
import com.ixsadex.apollo.pipeline.parse.internal.ParserDiscoveryAnnotation;
import com.ixsadex.apollo.pipeline.parse.internal.ParserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ParserDiscoveryAnnotation(type = "json")
public class JsonParser implements Parser<JsonParserStageConfig> {
  private static final Logger LOG = LoggerFactory.getLogger(JsonParser.class);
  /**
   * This immutable list is what getDefaultMediaTypes returns.
   */
  private static final List<String> TYPES = ImmutableList.copyOf(
          Arrays.asList("application/json",
                  "text/json",
                  "application/json-l",
                  "application/x-ndjson",
                  "application/x-jsonlines"
          ));
  /**
   * The mapper acts both as the factory's codec and as the converter in convertTree.
   */
  private final ObjectMapper mapper = new ObjectMapper();
  private final MetricRegistry metricRegistry;

  /**
   * Both fields are assigned only in init and stay null until it runs.
   */
  private JsonFactory jsonFactory;
  private Configuration jsonPathConfig;

  @Inject
  public JsonParser(MetricRegistry metricRegistry) {
    this.metricRegistry = metricRegistry;
  }

  @Override
  public void init(final JsonParserStageConfig parserConfig) {
    // MappingJsonFactory binds the mapper as codec; without it readValueAsTree and readValueAs on
    // the created parsers would have no codec to use.
    this.jsonFactory = new MappingJsonFactory(this.mapper);
    // configure Jackson json parser to allow some more lenient deserialization:
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_COMMENTS, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_NON_NUMERIC_NUMBERS, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_NUMERIC_LEADING_ZEROS, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
    jsonFactory.configure(com.fasterxml.jackson.core.JsonParser.Feature.ALLOW_YAML_COMMENTS, true);

    // DEFAULT_PATH_LEAF_TO_NULL turns a missing leaf into null instead of an exception.
    // ALWAYS_RETURN_LIST makes every read return a List, which the cast in processDocument depends
    // on.
    this.jsonPathConfig = Configuration.defaultConfiguration().addOptions(Option.DEFAULT_PATH_LEAF_TO_NULL, Option.ALWAYS_RETURN_LIST);
  }

  @Override
  public boolean isParseable(final byte[] peek, final ParserContext context, final JsonParserStageConfig parserConfig) {
    // The peek may be cut off mid-value, so only the leading tokens are inspected. A syntax error
    // in that prefix lands in the IOException branch and counts as not parseable.
    try (final com.fasterxml.jackson.core.JsonParser parser = this.jsonFactory.createParser(peek)) {
      final JsonToken t = parser.nextToken();
      // For example, a peek of {"a":1 gives START_OBJECT then FIELD_NAME and is accepted, while
      // "text" gives VALUE_STRING and is rejected with a recorded cause.
      if (isObject(t, parser)) {
        return true;
      } else if (isArrayOfObjects(t, parser, 0)) {
        return true;
      }
      LOG.debug("Unexpected JsonToken {}", t);
      context.addNotParseableCause(this.getClass(), "Unexpected JsonToken " + t);
      return false;
    } catch (final IOException e) {
      // not a valid JSON peek
      LOG.debug("Invalid JSON content", e);
      context.addNotParseableCause(this.getClass(), "Invalid JSON content");
      return false;
    }
  }

  /**
   * Reads one more token after START_OBJECT, so both {} and {"k": ... are accepted.
   */
  private boolean isObject(JsonToken currentToken, com.fasterxml.jackson.core.JsonParser parser) throws IOException {
    if (currentToken == JsonToken.START_OBJECT) {
      final JsonToken nextToken = parser.nextToken();
      return nextToken == JsonToken.FIELD_NAME || nextToken == JsonToken.END_OBJECT;
    } else {
      return false;
    }
  }

  /**
   * Recurses through nested array openings, with nesting counting the depth. For [[{"a":1}]], the
   * outer call reaches the inner START_ARRAY at nesting 1, whose next token START_OBJECT fails the
   * recursion but passes isObject. For [1,2], the first element token VALUE_NUMBER_INT fails both
   * checks.
   */
  private boolean isArrayOfObjects(JsonToken currentToken, com.fasterxml.jackson.core.JsonParser parser, int nesting) throws IOException {
    if (currentToken == JsonToken.START_ARRAY) {
      final JsonToken nextToken = parser.nextToken();
      if (nextToken == JsonToken.END_ARRAY) {
        // A nested empty array such as [[]] is accepted. A top-level [] is accepted only when no
        // token follows it in the peek.
        return nesting > 0 || parser.nextToken() == null;
      }
      // When the next token is not START_ARRAY, the recursive call returns without reading, so
      // isObject still sees that same token.
      return isArrayOfObjects(nextToken, parser, nesting+1) || isObject(nextToken, parser);
    } else {
      return false;
    }
  }

  @Override
  public boolean parse(final InputStream inputStream, final ParserContext context, final JsonParserStageConfig parserConfig, Emitter emitter) throws IOException {

    Optional<String> contentType = context.getContentType();
    // Without a content type nothing is read and the call fails at once.
    if (!contentType.isPresent()) {
      throw new IOException("Missing content type - can't parse");
    }

    // use a BufferedReader with a large enough buffer (maxLineSize + 4096) so that we can peek
    // into the content to determine whether we are dealing with jsonl.
    final BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), parserConfig.getMaxLineSize() + 4096);

    // A non-blank rootPath is trimmed and given a leading slash, so "a/b" becomes "/a/b"; a blank
    // one becomes null and no filter is built.
    String rootPath = parserConfig.getRootPath();
    JsonPointerBasedFilter f = null;
    if (rootPath != null && !rootPath.trim().isEmpty()) {
      rootPath = rootPath.trim();
      if (!rootPath.startsWith("/")) {
        rootPath = "/" + rootPath;
      }
      // createFilter turns a rejected pointer into an IOException naming the configured path.
      f = createFilter(rootPath);
    } else {
      rootPath = null;
    }

    String prefix = preparePrefix(parserConfig, rootPath);

    // expectJsonL skips detection entirely. Either way, the context content type is overwritten so
    // later stages see application/json-l.
    if (parserConfig.getExpectJsonL() || JsonLUtil.detectJsonL(br, parserConfig.getMaxLineSize()) != JsonL.NONE) {
      context.setContentType("application/json-l");
      processJsonL(br, prefix, f, context, parserConfig, emitter);
    } else {
      // On the whole-stream path the parser is wrapped by the filter here, so processStructure
      // receives null and does not wrap it a second time.
      com.fasterxml.jackson.core.JsonParser parser = this.jsonFactory.createParser(br);
      parser = getFilteredParser(parser, f);
      processStructure(null, prefix, parser, context, parserConfig.getSplitArrays(), parserConfig, emitter);
    }

    // History is logged after all documents are emitted. The method returns true even when
    // individual JSON Lines records went through error handling.
    ParserContextLoggingUtility.logParserHistoryAnyType(context, "json", JsonParser.class, parserConfig);

    return true;
  }

  private JsonPointerBasedFilter createFilter(String rootPath) throws IOException {
    try {
      return new JsonPointerBasedFilter(rootPath);
    } catch (IllegalArgumentException e) {
      throw new IOException("Invalid 'rootPath' configuration: " + rootPath, e);
    }
  }

  private String preparePrefix(JsonParserStageConfig parserConfig, String rootPath) {
    String prefix = null;

    // if the rootPath configuration was defined and the parser configuration includes the rootPath,
    // generate the prefix for the filtered keys here. we will prefix all keys with this prefix
    // derived from the rootPath config.
    if (rootPath != null && parserConfig.getIncludePath()) {
      // For example, rootPath "/items/0/name" becomes "items/0/name", then "items/name" once
      // indices are removed, then "items.name". Slashes turn into dots before "~1" is unescaped,
      // so "/a~1b" yields "a/b" with its slash kept literal. A rootPath of "/" yields null, and no
      // prefix is used unless includePath is set.
      prefix = rootPath.substring(1); // trim '/'
      if (prefix.isEmpty()) {
        prefix = null;
      } else {
        prefix = prefix.replaceAll("/[0-9]+", ""); // remove array indices in paths
        prefix = prefix.replace("/", "."); // convert hierarchy separators to dots
        // unescape json pointer specials
        prefix = prefix.replace("~1", "/");
        prefix = prefix.replace("~0", "~");
      }
    }
    return prefix;
  }

  private void processJsonL(BufferedReader br, String prefix, JsonPointerBasedFilter filter, ParserContext context,
                            JsonParserStageConfig parserConfig, Emitter emitter) throws IOException {
    String line = null;
    // The line number counts from zero and is advanced by the count consumeWhitespace returns plus
    // one per line read.
    int lineNumber = 0;
    do {
      int ignored = JsonLUtil.consumeWhitespace(br);
      lineNumber += ignored;
      line = br.readLine();
      if (line == null) {
        break;
      }
      try {
        // Each line gets its own parser and is processed independently of the others.
        try (com.fasterxml.jackson.core.JsonParser parser = this.jsonFactory.createParser(line)) {
          // Stored before processing, so every document emitted from this line carries its line
          // number.
          context.putSingle("line_number", String.valueOf(lineNumber));
          processStructure(filter, prefix, parser, context, parserConfig.getSplitArrays(), parserConfig, emitter);
        }
      } catch (Exception e) {
        // Any failure on a line goes to the configured error handling together with the record
        // number and the line text. Reading then resumes with the next line if handleError returns
        // normally.
        ParserUtils.handleError(parserConfig.getErrorHandling(), context, emitter, metricRegistry, new
                IOException("Error parsing record " + context.getRecordNumber().orElse(-1) + ", line " + lineNumber + ": '" + line + "'", e));
      }
      lineNumber++;
    } while (line != null);
  }

  private void processStructure(JsonPointerBasedFilter filter,
                                String prefix,
                                com.fasterxml.jackson.core.JsonParser p,
                                ParserContext context,
                                boolean split,
                                JsonParserStageConfig parserConfig,
                                Emitter emitter) throws IOException {
    // The first token picks the mode. An array is split into one document per element or emitted
    // as a single document. An object is read straight into a Map. Any other value goes through
    // convertTree.
    JsonToken t = p.nextToken();
    if (t == JsonToken.START_ARRAY) {
      if (split) {
        com.fasterxml.jackson.core.JsonParser fp = null;
        // skip [
        p.nextToken();
        while (true) {
          // A fresh filtering delegate wraps the shared parser for each element read.
          fp = getFilteredParser(p, filter);
          final JsonNode tree = fp.readValueAsTree();
          // readValueAsTree clears the token it consumed, and getLastClearedToken tells a literal
          // null element apart from the end of the array. For [1,null,2], the null is skipped and
          // 1 and 2 are emitted.
          if (tree != null && tree.isNull() && fp.getLastClearedToken() == JsonToken.VALUE_NULL) {
            continue; // a null element, not the end of the array
          }
          // At the closing bracket or end of input the read yields no usable node, which ends the
          // loop.
          if (tree == null || tree.isNull() || tree.isMissingNode()) {
            break;
          }
          Object value = convertTree(tree);
          processDocument(value, prefix, context, parserConfig, emitter);
        }
      } else {
        // Without splitting, the entire array becomes one value and therefore one document.
        com.fasterxml.jackson.core.JsonParser fp = getFilteredParser(p, filter);
        final JsonNode tree = fp.readValueAsTree();
        if (tree != null && !tree.isNull() && !tree.isMissingNode()) {
          Object value = convertTree(tree);
          processDocument(value, prefix, context, parserConfig, emitter);
        }
      }
    } else if (t == JsonToken.START_OBJECT) {
      final Map<?,?> value = p.readValueAs(Map.class);
      processDocument(value, prefix, context, parserConfig, emitter);
    } else {
      // A top-level scalar such as 42 becomes BigInteger 42, which processDocument stores under
      // "data".
      final JsonNode tree = p.readValueAsTree();
      Object value = convertTree(tree);
      processDocument(value, prefix, context, parserConfig, emitter);
    }
  }

  private com.fasterxml.jackson.core.JsonParser getFilteredParser(com.fasterxml.jackson.core.JsonParser p, JsonPointerBasedFilter f) {
    if (f == null) {
      return p;
    }
    return new FilteringParserDelegate(p, f, /* includePath */ false, /* multipleMatch */ true);
  }

  /**
   * Integral numbers always become BigInteger and floating-point numbers always become BigDecimal,
   * so 3 maps to BigInteger 3 and 1.5 to BigDecimal 1.5. A null node, and any kind not listed,
   * returns null, and processDocument drops it.
   */
  private Object convertTree(JsonNode tree) throws IOException {
    if (tree == null) {
      return null;
    }
    Object value = null;
    // this is not going to be super efficient :(
    if (tree.isArray()) {
      value = mapper.treeToValue(tree, List.class);
    } else if (tree.isObject()) {
      value = mapper.treeToValue(tree, Map.class);
    } else if (tree.isIntegralNumber()) {
      value = tree.bigIntegerValue();
    } else if (tree.isFloatingPointNumber()) {
      value = tree.decimalValue();
    } else if (tree.isBinary()) {
      value = tree.binaryValue();
    } else if (tree.isBoolean()) {
      value = tree.booleanValue();
    } else if (tree.isTextual()) {
      value = tree.textValue();
    }
    return value;
  }

  private void processDocument(Object value, String prefix, ParserContext context, JsonParserStageConfig config, Emitter emitter) {
    // A dropped value emits nothing and leaves the record number unchanged.
    if (value == null) {
      return;
    }

    // The whole value is nested under the prefix; with prefix "items.name" and value "x" the map
    // is {"items.name": "x"}.
    if (prefix != null) {
      Map<String, Object> m = new HashMap<>();
      m.put(prefix, value);
      value = m;
    }
    PipelineDocument doc = new PipelineDocument();
    // With no mapping rules, a Map is converted field by field and any other value is placed under
    // "data" and then flattened. Index-numbered list handling is passed through in both cases.
    if (config.getMappings().isEmpty()) {
      if (value instanceof Map) {
        doc = PipelineDocumentParserUtils.fromMap((Map) value, doc, JsonParserStageConfig.ListHandling.INDEX_NUMBERED.equals(config.getListHandling()));
      } else {
        doc.addField("data", value);
        doc = PipelineDocumentParserUtils.flatten(doc, JsonParserStageConfig.ListHandling.INDEX_NUMBERED.equals(config.getListHandling()));
      }
      context.incrementRecordNumber();
      emitter.emitDocument(doc, context);
      return;
    }

    // The value is wrapped for JsonPath queries, and the rules are applied in configured order to
    // the same document.
    DocumentContext dc = JsonPath.using(this.jsonPathConfig).parse(value);
    // always build full document from all configured rules

    for (JsonParserStageConfig.MappingRule mr : config.getMappings()) {
      List<Object> res = null;
      try {
        // The cast holds because ALWAYS_RETURN_LIST is set in init.
        res = (List<Object>) dc.read(mr.getPath());
      } catch (PathNotFoundException e) {
        // ignore - the json path may point to different structures in different elements
      } catch (InvalidPathException ipe) {
        LOG.warn("Invalid path in mapping rule: " + mr, ipe);
      } catch (JsonPathException jpe) {
        LOG.warn("Error processing mapping rule: " + mr, jpe);
      }
      // Rules whose path is missing, invalid or empty add no field. The document is still emitted
      // after the loop even if no rule matched.
      if (res == null || res.isEmpty()) {
        continue;
      }
      // Every value matched by one rule is added under that rule's target.
      doc.addFields(mr.getTarget(), res);
    }
    doc = PipelineDocumentParserUtils.flatten(doc, JsonParserStageConfig.ListHandling.INDEX_NUMBERED.equals(config.getListHandling()));
    // The record number is incremented before emitting on both paths, so the emitter sees the
    // count that includes this document.
    context.incrementRecordNumber();
    emitter.emitDocument(doc, context);
  }

  @Override
  public List<String> getDefaultMediaTypes() {
    // The same immutable list is returned on every call.
    return TYPES;
  }
}
