/*
 * Writes a list of glob permissions as a JSON string, using one shared Jackson mapper.
 */
package com.ixsadex.apollo.security;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class GlobPermissionSerializer {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  public static String writeToString(List<GlobPermission> permissions) {
    try {
      return MAPPER.writeValueAsString(permissions);
    } catch (JsonProcessingException e) {
      // A write failure is turned into an unchecked exception.
      throw new IllegalStateException("Cannot write permissions", e);
    }
  }
}
