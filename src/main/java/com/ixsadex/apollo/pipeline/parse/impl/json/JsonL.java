package com.ixsadex.apollo.pipeline.parse.impl.json;

/**
 * Whether a stream holds one JSON value per line.
 */
public enum JsonL {
  NONE,
  LINES
}
