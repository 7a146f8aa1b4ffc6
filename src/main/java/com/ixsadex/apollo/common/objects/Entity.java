/*
 * Anything that can report its own id as a string.
 */
package com.ixsadex.apollo.common.objects;

public interface Entity {
  String getId();
}
