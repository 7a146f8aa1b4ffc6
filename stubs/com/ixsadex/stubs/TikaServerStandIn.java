/*
 * Stand-in for the Tika server (which is not served here). It answers POST /rmeta/form/text (content as text) and
 * POST /rmeta/form (content as XHTML) with a JSON array of metadata objects, one per document and embedded document,
 * each with "X-TIKA:content", computed by Tika's own parsers (RecursiveParserWrapper over the AutoDetectParser).
 * It takes the multipart "file" part; a request without one answers 400, a document that Tika fails on 422.
 * Start (port 9998 unless given): mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.ixsadex.stubs.TikaServerStandIn [-Dexec.args=PORT]
 */
package com.ixsadex.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.RecursiveParserWrapper;
import org.apache.tika.sax.BasicContentHandlerFactory;
import org.apache.tika.sax.RecursiveParserWrapperHandler;

public class TikaServerStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  public static void main(String[] args) throws IOException {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9998);
    System.out.println("Tika server stand-in on port " + server.getAddress().getPort());
  }

  /** Starts the stand-in on the port (0: a free one), answering until stopped. */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/rmeta/form/text", exchange -> answer(exchange, BasicContentHandlerFactory.HANDLER_TYPE.TEXT));
    server.createContext("/rmeta/form", exchange -> answer(exchange, BasicContentHandlerFactory.HANDLER_TYPE.XML));
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, BasicContentHandlerFactory.HANDLER_TYPE type) throws IOException {
    byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
    int status = 200;
    byte[] body;
    if (file == null) {
      status = 400;
      body = "a multipart form with a 'file' part is expected".getBytes(StandardCharsets.UTF_8);
    } else {
      try {
        body = MAPPER.writeValueAsBytes(parse(file, type));
      } catch (Exception e) {
        status = 422;
        body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
      }
    }
    exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
    exchange.sendResponseHeaders(status, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  private static List<Map<String, Object>> parse(byte[] file, BasicContentHandlerFactory.HANDLER_TYPE type) throws Exception {
    RecursiveParserWrapperHandler handler = new RecursiveParserWrapperHandler(new BasicContentHandlerFactory(type, -1));
    new RecursiveParserWrapper(new AutoDetectParser()).parse(TikaInputStream.get(file), handler, new Metadata(), new ParseContext());
    List<Map<String, Object>> documents = new ArrayList<>();
    for (Metadata metadata : handler.getMetadataList()) {
      Map<String, Object> document = new LinkedHashMap<>();
      for (String name : metadata.names()) {
        String[] values = metadata.getValues(name);
        document.put(name, values.length == 1 ? values[0] : values);
      }
      documents.add(document);
    }
    return documents;
  }

  /** The bytes of the multipart body's part named "file", or null. */
  private static byte[] filePart(String contentType, byte[] body) {
    int at = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (at < 0) {
      return null;
    }
    String delimiter = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
    String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes are byte offsets
    for (int part = text.indexOf(delimiter); part >= 0; part = text.indexOf(delimiter, part + delimiter.length())) {
      int headersEnd = text.indexOf("\r\n\r\n", part);
      int end = text.indexOf("\r\n" + delimiter, headersEnd);
      if (headersEnd < 0 || end < 0) {
        return null;
      }
      if (text.substring(part, headersEnd).toLowerCase().contains("name=\"file\"")) {
        return Arrays.copyOfRange(body, headersEnd + 4, end);
      }
    }
    return null;
  }
}
