package com.ixsadex.connectors.plugin.api;

import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;

import java.util.function.Supplier;

/**
 * A loaded connector plugin, as the platform that loads it hands it in.
 */
public interface Connector {

  /** The plugin's own config class. */
  Class<? extends ConnectorConfig> getConfigClass();

  /** Runs a call into the plugin (e.g. with the plugin's class loader) and returns its result. */
  <T> T execute(Supplier<T> call);
}
