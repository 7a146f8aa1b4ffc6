package com.ixsadex.fusion.connector.plugin.api.config;

import java.util.Collections;
import java.util.List;

/**
 * Retry settings of a connector.
 */
public interface RetryConfig {

  /**
   * How failed calls are retried; each getter has its default.
   */
  interface Properties {
    default int maxRetries() {
      return 3;
    }

    default long delayMs() {
      return 1000;
    }

    default long maxDelayTimeMs() {
      return 30000;
    }

    default double delayFactor() {
      return 2.0;
    }

    default long maxTimeLimitMs() {
      return 300000;
    }

    /**
     * Regular expressions; a failure whose class name or message matches one is not retried.
     */
    default List<String> errorExclusions() {
      return Collections.emptyList();
    }
  }
}
