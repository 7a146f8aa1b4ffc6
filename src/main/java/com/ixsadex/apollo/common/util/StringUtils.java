/*
 * Null-safe emptiness check for strings.
 */
package com.ixsadex.apollo.common.util;

public class StringUtils {

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
