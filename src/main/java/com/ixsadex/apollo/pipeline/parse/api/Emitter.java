package com.ixsadex.apollo.pipeline.parse.api;

/**
 * What a parser hands its documents and errors to.
 */
public interface Emitter extends DocumentEmitter, ErrorHandler {
}
