package com.ixsadex.apollo.pipeline.parse.api;

import com.ixsadex.apollo.common.models.external.ParserConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses streams with the stages of a {@link ParserConfig}.
 */
public interface ParsingComponent {

  ParserConfig getParserConfig();

  void parse(InputStream inputStream, ParserContext context, DocumentEmitter documentEmitter, ErrorHandler errorHandler) throws IOException;

  /** Thrown from an emitter when the stream was closed on purpose: parsing ends quietly. */
  class StreamClosedAcceptably extends RuntimeException {
  }
}
