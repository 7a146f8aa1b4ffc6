/*
 * Wraps a stream, passing reads through to it, and carries the content type it was given.
 */
package com.ixsadex.fusion.connector.plugin.api.content;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Optional;

/**
 * A stream of content that knows its content type.
 */
public class MetadataEnabledInputStream extends FilterInputStream {
  private final String contentType;

  public MetadataEnabledInputStream(InputStream in, String contentType) {
    super(in);
    this.contentType = contentType;
  }

  public Optional<String> getContentType() {
    // A null content type gives an empty Optional.
    return Optional.ofNullable(contentType);
  }
}
