/*
 * Drives DefaultParsingComponent with a single json stage and checks three things: how JSON
 * content becomes flattened documents, how a malformed record follows errorHandling, and what
 * input no stage accepts. parse builds the ParserConfig from a JSON string with stageProperties
 * spliced in after the stage id. It clears docs and errors before each run, but the metrics
 * registry is a field kept across the calls in one test, so the error counter accumulates across
 * them. Each emitted document is recorded as its absolute resource name followed by its flattened
 * fields.
 */
package com.ixsadex.apollo.pipeline.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParserContext;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParsingComponent;
import com.ixsadex.apollo.pipeline.parse.internal.ParserUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonParsingTest {
  private final MetricRegistry metrics = new MetricRegistry();
  private final List<String> docs = new ArrayList<>();
  private final List<String> errors = new ArrayList<>();

  private void parse(String stageProperties, String content) throws IOException {
    docs.clear();
    errors.clear();
    ParserConfig config = new ObjectMapper().readValue(
            "{\"id\":\"p\",\"parserStages\":[{\"type\":\"json\",\"id\":\"j\"" + stageProperties + "}]}", ParserConfig.class);
    DefaultParserContext context = new DefaultParserContext();
    // Emitted documents are named from this initial name plus "#index", as in "in.json#0".
    context.setInitialResourceName("in.json");
    new DefaultParsingComponent(config, metrics).parse(
            new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), context,
            (doc, ctx) -> docs.add(ctx.getAbsoluteResourceName() + " " + fields(doc)),
            (err, ctx) -> errors.add(err.getMessage()));
  }

  private static String fields(PipelineDocument doc) {
    return doc.getFlattenedFields().toString();
  }

  @Test
  void jsonBecomesDocuments() throws IOException {
    parse("", "{\"a\": 1, \"b\": {\"c\": \"x\", \"d\": [1, 2]}}");
    // Nested objects flatten to dotted names, and array values repeat under one name: b.d=1 and
    // b.d=2.
    assertEquals(List.of("in.json#0 [a=1, b.c=x, b.d=1, b.d=2]"), docs);

    parse(",\"listHandling\":\"INDEX_NUMBERED\"", "{\"d\": [1, {\"e\": 2}]}");
    // INDEX_NUMBERED puts each element's index into the name instead, so {"e": 2} at position 1
    // becomes d.1.e=2.
    assertEquals(List.of("in.json#0 [d.0=1, d.1.e=2]"), docs);

    parse("", "[{\"a\": 1}, {\"a\": 2}]");
    // A top-level array of objects yields one document per element.
    assertEquals(List.of("in.json#0 [a=1]", "in.json#1 [a=2]"), docs);

    parse(",\"splitArrays\":false", "[{\"a\": 1}, {\"a\": 2}]");
    // With splitArrays false, the whole array stays in one document under the name "data".
    assertEquals(List.of("in.json#0 [data.a=1, data.a=2]"), docs);

    parse("", "{\"a\": 1}\n\n{\"a\": 2}\n");
    // Concatenated objects separated by blank lines are separate records.
    assertEquals(List.of("in.json#0 [a=1]", "in.json#1 [a=2]"), docs);

    String nested = "{\"r\": {\"items\": [{\"a\": 1}, {\"a\": 2}]}, \"other\": 3}";
    parse(",\"rootPath\":\"r/items\"", nested);
    // rootPath selects the elements of r.items and drops "other"; a leading slash makes no
    // difference, and includePath keeps the path as a name prefix.
    assertEquals(List.of("in.json#0 [a=1]", "in.json#1 [a=2]"), docs);
    parse(",\"rootPath\":\"/r/items\",\"includePath\":true", nested);
    assertEquals(List.of("in.json#0 [r.items.a=1]", "in.json#1 [r.items.a=2]"), docs);

    parse(",\"mappings\":[{\"path\":\"$.b[*].c\",\"target\":\"cs\"},{\"path\":\"$.a\",\"target\":\"x\"},"
            + "{\"path\":\"$.none\",\"target\":\"n\"}]", "{\"a\": {\"k\": 1}, \"b\": [{\"c\": 2}, {\"c\": 3}]}");
    // Each mapping copies a JSONPath match to a target: $.b[*].c gives cs=2 and cs=3, the object
    // at $.a flattens under x, and the unmatched $.none adds no field and no error.
    assertEquals(List.of("in.json#0 [cs=2, cs=3, x.k=1]"), docs);
    assertEquals(List.of(), errors);
  }

  @Test
  void badLinesFollowTheErrorHandling() throws IOException {
    // The second line is truncated JSON between two valid records.
    String lines = "{\"a\": 1}\n{\"a\": \n{\"a\": 3}\n";
    parse("", lines);
    // The bad line is skipped and the next record takes #1, so indexes count documents emitted,
    // not lines read.
    assertEquals(List.of("in.json#0 [a=1]", "in.json#1 [a=3]"), docs);
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).startsWith("Error parsing record 0, line 1: '{\"a\": '"), errors.get(0));
    assertEquals(1, metrics.counter(ParserUtils.ERRORS_METRIC).getCount());

    parse(",\"errorHandling\":\"ignore\"", lines);
    assertEquals(2, docs.size());
    assertEquals(List.of(), errors);

    // With "fail" the parse throws, and only the document emitted before the bad line survives.
    IOException e = assertThrows(IOException.class, () -> parse(",\"errorHandling\":\"fail\"", lines));
    assertTrue(e.getMessage().contains("line 1"));
    assertEquals(List.of("in.json#0 [a=1]"), docs);
    // The counter is still 1 after the "ignore" and "fail" runs, so only the default handling
    // incremented it.
    assertEquals(1, metrics.counter(ParserUtils.ERRORS_METRIC).getCount());
  }

  @Test
  void otherContentIsNotParseable() throws IOException {
    // Plain text, an array of bare numbers and empty input each yield no document and exactly one
    // error from the component.
    for (String content : new String[] {"plain text", "[1, 2]", ""}) {
      parse("", content);
      assertEquals(List.of(), docs);
      assertEquals(1, errors.size());
      assertTrue(errors.get(0).startsWith("No parser stage can parse in.json: [JsonParser: "), errors.get(0));
    }
  }
}
