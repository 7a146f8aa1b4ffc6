package com.ixsadex.apollo.pipeline.parse.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParserContextLoggingUtility {
  private static final Logger LOG = LoggerFactory.getLogger(ParserContextLoggingUtility.class);

  /** Logs which parser and stage parsed the context's resource, and as what type. */
  public static void logParserHistoryAnyType(ParserContext context, String type, Class<?> parserClass, ParserStageConfig config) {
    LOG.debug("Parsed {} as {} with {} (stage {}), {} records", context.getAbsoluteResourceName(), type,
            parserClass.getSimpleName(), config.getId(), context.getRecordNumber().map(n -> n + 1).orElse(0));
  }
}
