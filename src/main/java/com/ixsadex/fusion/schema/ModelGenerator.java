package com.ixsadex.fusion.schema;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;

import java.util.UUID;

/**
 * Builds connector models.
 */
public class ModelGenerator {
  private static final ObjectMapper mapper = new ObjectMapper()
          .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /** A stored connector config, as the given config class, through its JSON form. */
  public static <T extends ConnectorConfig> T regenerate(ConnectorConfig stored, Class<T> configClass) {
    return mapper.convertValue(stored, configClass);
  }

  public static String randomId() {
    return UUID.randomUUID().toString();
  }
}
