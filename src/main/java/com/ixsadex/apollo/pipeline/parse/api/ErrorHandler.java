/*
 * Receives an I/O error raised while parsing, along with its context.
 */
package com.ixsadex.apollo.pipeline.parse.api;

import java.io.IOException;

public interface ErrorHandler {

  void emitError(IOException err, ParserContext ctx);
}
