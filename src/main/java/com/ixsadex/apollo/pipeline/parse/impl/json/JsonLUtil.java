/*
 * Helpers for reading JSON input one line per value from a character reader. One helper peeks to
 * decide whether the input is JSON lines and then rewinds. The other skips whitespace between
 * values and counts the line breaks it passes. Both use the reader's mark and reset.
 */
package com.ixsadex.apollo.pipeline.parse.impl.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;

public class JsonLUtil {
  private static final JsonFactory FACTORY = new JsonFactory()
          .enable(JsonParser.Feature.ALLOW_COMMENTS)
          .enable(JsonParser.Feature.ALLOW_SINGLE_QUOTES)
          .enable(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES);

  /**
   * Peeks, without consuming, at most {@code maxLineSize} characters: JSON lines when the first non-blank line
   * is a whole JSON value and more content follows it.
   */
  public static JsonL detectJsonL(BufferedReader br, int maxLineSize) throws IOException {
    br.mark(maxLineSize + 1);
    try {
      StringBuilder line = new StringBuilder();
      int read = 0;
      int c;
      // Leading whitespace, including blank lines, is skipped; the first line ends at the first
      // newline after non-blank content. For example, "  \n{a:1}\n{a:2}" yields the line "{a:1}".
      while ((c = br.read()) != -1 && read++ < maxLineSize) {
        if (c == '\n' && line.length() > 0) {
          break;
        }
        if (line.length() > 0 || !Character.isWhitespace(c)) {
          line.append((char) c);
        }
      }
      // This returns NONE when the first line was cut off by the limit, ended the input without a
      // newline, or is not a whole value. So pretty-printed JSON, whose first line is just "{",
      // gives NONE.
      if (c != '\n' || !isWholeValue(line.toString())) {
        return JsonL.NONE;
      }
      // A single value followed only by whitespace is plain JSON, so any non-blank character is
      // required to return LINES.
      while ((c = br.read()) != -1 && read++ < maxLineSize) {
        if (!Character.isWhitespace(c)) {
          return JsonL.LINES;
        }
      }
      return JsonL.NONE;
    } finally {
      br.reset();
    }
  }

  private static boolean isWholeValue(String line) {
    // Parsing is lenient: comments, single quotes and unquoted field names are accepted, as
    // FACTORY enables them.
    try (JsonParser p = FACTORY.createParser(line)) {
      p.nextToken();
      // skipChildren jumps past a whole object or array, so any further token means extra content.
      // For example, "1 2" is not a whole value.
      p.skipChildren();
      return p.nextToken() == null;
    } catch (IOException e) {
      return false;
    }
  }

  /** Skips whitespace; returns the number of line ends skipped. */
  public static int consumeWhitespace(BufferedReader br) throws IOException {
    int lines = 0;
    while (true) {
      // Marking before each read lets a non-whitespace character be pushed back for the next
      // reader. Only '\n' is counted, so "\r\n" counts once and a lone '\r' does not count.
      br.mark(1);
      int c = br.read();
      if (c == -1) {
        return lines;
      }
      if (!Character.isWhitespace(c)) {
        br.reset();
        return lines;
      }
      if (c == '\n') {
        lines++;
      }
    }
  }
}
