/*
 * Receives each parsed document, along with the context it was parsed in.
 */
package com.ixsadex.apollo.pipeline.parse.api;

import com.ixsadex.apollo.common.pipeline.PipelineDocument;

public interface DocumentEmitter {

  void emitDocument(PipelineDocument doc, ParserContext ctx);
}
