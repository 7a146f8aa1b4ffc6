package com.ixsadex.connectors.plugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diagnostic logging of the connector runtime, on when this class's logger is at debug level.
 */
public class Logging {
  private static final Logger logger = LoggerFactory.getLogger(Logging.class);

  /** Runs the given logging when diagnostic logging is on. */
  public static void diagnostics(Runnable logging) {
    if (logger.isDebugEnabled()) {
      logging.run();
    }
  }
}
