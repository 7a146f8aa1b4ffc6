/*
 * Applies a parser stage's error policy to one parse failure. FAIL rethrows it to the caller, and
 * IGNORE logs it at debug level with the resource name and drops it. Any other policy counts it
 * under the parsing.errors counter and emits it as an error for the resource.
 */
package com.ixsadex.apollo.pipeline.parse.internal;

import com.codahale.metrics.MetricRegistry;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.ParserStageConfig;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParserUtils {
  private static final Logger LOG = LoggerFactory.getLogger(ParserUtils.class);
  public static final String ERRORS_METRIC = MetricRegistry.name("parsing", "errors");

  /** Handles a parse error as the stage's {@code errorHandling} says: counted and emitted, dropped, or thrown. */
  public static void handleError(ParserStageConfig.ErrorHandling errorHandling, ParserContext context, Emitter emitter,
                                 MetricRegistry metricRegistry, IOException err) throws IOException {
    switch (errorHandling) {
      case FAIL:
        throw err;
      case IGNORE:
        LOG.debug("Ignoring parse error of {}", context.getAbsoluteResourceName(), err);
        break;
      // Every value besides FAIL and IGNORE lands here, so a new enum constant is counted and
      // emitted rather than thrown or dropped.
      default:
        metricRegistry.counter(ERRORS_METRIC).inc();
        emitter.emitError(err, context);
    }
  }
}
