package com.ixsadex.apollo.rest;

/**
 * The value sent as the If-Match header of a change: the version the change expects.
 */
public class IfMatchHeader {
  // Any version matches
  public static final IfMatchHeader DEFAULT = new IfMatchHeader("*");
  // Blobs are versioned by number; -1 stands for any version
  public static final IfMatchHeader BLOB_DEFAULT = new IfMatchHeader("-1");

  private final String value;

  public IfMatchHeader(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
