/*
 * Tests the in-process tika stage and the tikaserver stage, which calls the server whose address
 * is in the "tika.address" system property, both through DefaultParsingComponent. setUp builds a
 * two-entry zip once, starts a local server on a free port and publishes its address; tearDown
 * stops the server and clears the property. docs, resourceNames and errors are not cleared between
 * parse calls, so within one test the document indexes and error counts run on across calls. field
 * reads a document's first value for a name as a string.
 */
package com.ixsadex.apollo.pipeline.parse.impl.tika;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParserContext;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParsingComponent;
import com.ixsadex.stubs.TikaServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TikaParsersTest {
  /**
   * Starts with a PDF header but the rest is not a valid PDF, so both stages fail to parse it.
   */
  private static final byte[] BROKEN_PDF = "%PDF-1.4\nnot really a PDF".getBytes(StandardCharsets.UTF_8);
  private static final byte[] HTML = ("<html><head><title>Page</title></head><body><p>Some text</p>"
      + "<a href=\"http://example.com/next\">next</a></body></html>").getBytes(StandardCharsets.UTF_8);
  /**
   * Built once in setUp and only read afterwards, so every test sees the same archive bytes.
   */
  private static byte[] zip;
  private static HttpServer tikaServer;

  private final List<PipelineDocument> docs = new ArrayList<>();
  private final List<String> resourceNames = new ArrayList<>();
  private final List<IOException> errors = new ArrayList<>();

  @BeforeAll
  static void setUp() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // try-with-resources closes the stream, which writes the zip's central directory; reading out
    // before the close would give an incomplete archive.
    try (ZipOutputStream zos = new ZipOutputStream(out)) {
      zos.putNextEntry(new ZipEntry("one.txt"));
      zos.write("first entry".getBytes(StandardCharsets.UTF_8));
      zos.putNextEntry(new ZipEntry("two.txt"));
      zos.write("second entry".getBytes(StandardCharsets.UTF_8));
    }
    zip = out.toByteArray();
    tikaServer = TikaServerStandIn.start(0);
    // Set for the whole class and cleared in tearDown, so it does not leak into other test
    // classes.
    System.setProperty("tika.address", "http://localhost:" + tikaServer.getAddress().getPort());
  }

  @AfterAll
  static void tearDown() {
    tikaServer.stop(0);
    System.clearProperty("tika.address");
  }

  /**
   * Unlike the JSON test, stage is a whole stage object, so each test can pick the type and its
   * options.
   */
  private void parse(String stage, String name, byte[] bytes) throws IOException {
    ParserConfig config = new ObjectMapper().readValue("{\"id\":\"p\",\"parserStages\":[" + stage + "]}", ParserConfig.class);
    DefaultParserContext context = new DefaultParserContext();
    context.setInitialResourceName(name);
    new DefaultParsingComponent(config, new MetricRegistry()).parse(new ByteArrayInputStream(bytes), context,
        (doc, ctx) -> { docs.add(doc); resourceNames.add(ctx.getAbsoluteResourceName()); },
        (err, ctx) -> errors.add(err));
  }

  private String field(int doc, String name) {
    // String.valueOf turns a missing field into "null" rather than throwing.
    return String.valueOf(docs.get(doc).getFirstFieldValue(name));
  }

  @Test
  void tikaStageExtractsTextAndMetadataOfDocumentsAndTheirEmbeddedOnes() throws IOException {
    // extractHtmlLinks is what adds the "links" field checked below.
    String stage = "{\"type\":\"tika\",\"id\":\"t\",\"extractHtmlLinks\":true}";
    parse(stage, "page.html", HTML);
    parse(stage, "files.zip", zip);
    assertEquals(List.of(), errors);
    // Four documents: one for the page, and for the zip a container document plus one per entry.
    assertEquals(4, docs.size());
    assertEquals("Some text\nnext", field(0, "body"));
    assertTrue(field(0, "Content-Type").startsWith("text/html"));
    assertEquals("ok", field(0, "parsing"));
    assertEquals("Page", field(0, "dc:title"));
    assertEquals("http://example.com/next", field(0, "links"));
    assertEquals("application/zip", field(1, "Content-Type"));
    // The zip's container keeps the plain name, and its entries get #0 and #1 in archive order.
    assertEquals(List.of("files.zip", "files.zip#0", "files.zip#1"), resourceNames.subList(1, 4));
    assertEquals("first entry", field(2, "body"));
    assertEquals("one.txt", field(2, "resourceName"));
    assertEquals("second entry", field(3, "body"));
  }

  @Test
  void tikaStageFlattensCompoundsAndKeepsOriginalContent() throws IOException {
    // flattenCompound yields one document for the whole zip, whose body holds both entries' text;
    // addOriginalContent keeps the raw bytes as content.
    parse("{\"type\":\"tika\",\"id\":\"t\",\"flattenCompound\":true,\"addOriginalContent\":true}", "files.zip", zip);
    assertEquals(1, docs.size());
    assertTrue(field(0, "body").contains("first entry") && field(0, "body").contains("second entry"), field(0, "body"));
    assertArrayEquals(zip, docs.get(0).getContent());
  }

  @Test
  void tikaStageReportsWhatProducesNoDocumentOrIsNotParseable() throws IOException {
    // Empty input produces no documents, and that outcome is reported as an error.
    parse("{\"type\":\"tika\",\"id\":\"t\"}", "empty.txt", new byte[0]);
    assertEquals(List.of(), docs);
    assertEquals(1, errors.size());
    assertTrue(errors.get(0).getMessage().contains("No documents produced"), errors.get(0).getMessage());

    parse("{\"type\":\"tika\",\"id\":\"t\",\"excludeContentTypes\":[\"text/html\"]}", "page.html", HTML);
    assertEquals(List.of(), docs);
    // errors.get(1) is used because the error from the empty file is still in the list.
    assertTrue(errors.get(1).getMessage().contains("text/html is excluded"), errors.get(1).getMessage());

    // a broken document is one error, not also "No documents produced"
    parse("{\"type\":\"tika\",\"id\":\"t\"}", "broken.pdf", BROKEN_PDF);
    assertEquals(List.of(), docs);
    // Three errors in all, one per parse call, so the broken PDF added exactly one.
    assertEquals(3, errors.size());
  }

  @Test
  void tikaServerStageEmitsTheServersDocuments() throws IOException {
    String stage = "{\"type\":\"tikaserver\",\"id\":\"s\"}";
    parse(stage, "page.html", HTML);
    parse(stage, "files.zip", zip);
    assertEquals(List.of(), errors);
    // The server stage yields the same four documents for the page and the zip as the in-process
    // stage.
    assertEquals(4, docs.size());
    assertTrue(field(0, "body").contains("Some text"), field(0, "body"));
    assertEquals("Page", field(0, "dc:title"));
    assertEquals("ok", field(0, "parsing"));
    // the server's multi-valued metadata keep their values
    assertTrue(docs.get(0).getFlattenedFields().stream()
        .anyMatch(f -> f.getName().equals("X-TIKA:Parsed-By") && "org.apache.tika.parser.DefaultParser".equals(f.getValue())));
    assertEquals("first entry", field(2, "body"));
    assertEquals("one.txt", field(2, "resourceName"));
    assertEquals("second entry", field(3, "body"));

    // returnXml makes the body the server's markup instead of plain text; the document is at index
    // 4 because docs accumulate.
    parse("{\"type\":\"tikaserver\",\"id\":\"s\",\"returnXml\":true,\"addOriginalContent\":true}", "page.html", HTML);
    assertTrue(field(4, "body").contains("<p>Some text</p>"), field(4, "body"));
    assertArrayEquals(HTML, docs.get(4).getContent());

    // the server's text keeps its characters, whatever the JVM's default charset
    parse(stage, "dessert.txt", "crème brûlée à la carte".getBytes(StandardCharsets.UTF_8));
    // Index 5 is the sixth document this test has collected.
    assertEquals("crème brûlée à la carte", field(5, "body"));
  }

  @Test
  void tikaServerErrorGivesAFailedDocumentWhenAsked() throws IOException {
    // With addFailedDocs the broken PDF still yields a document whose "parsing" field records the
    // server's 422 status, and the raw bytes are kept as content.
    parse("{\"type\":\"tikaserver\",\"id\":\"s\",\"addFailedDocs\":true,\"addOriginalContent\":true}", "broken.pdf", BROKEN_PDF);
    assertEquals(1, docs.size());
    assertTrue(field(0, "parsing").startsWith("failed: 422"), field(0, "parsing"));
    assertArrayEquals(BROKEN_PDF, docs.get(0).getContent());
    // A failed document does not replace the error; both are produced.
    assertEquals(1, errors.size());

    parse("{\"type\":\"tikaserver\",\"id\":\"s\"}", "broken.pdf", BROKEN_PDF);
    assertEquals(1, docs.size());
    // Without addFailedDocs no document is added, so the count stays 1 while errors grows to 2.
    assertEquals(2, errors.size());
  }
}
