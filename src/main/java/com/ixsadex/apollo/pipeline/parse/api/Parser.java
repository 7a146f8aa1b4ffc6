package com.ixsadex.apollo.pipeline.parse.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A parser of one stage type: turns a stream into documents, handed to the {@link Emitter}.
 */
public interface Parser<C extends ParserStageConfig> {

  void init(C parserConfig);

  /** Whether the stream whose first bytes are {@code peek} can be parsed by this parser. */
  boolean isParseable(byte[] peek, ParserContext context, C parserConfig);

  boolean parse(InputStream inputStream, ParserContext context, C parserConfig, Emitter emitter) throws IOException;

  List<String> getDefaultMediaTypes();
}
