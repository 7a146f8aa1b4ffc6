package com.ixsadex.fusion.connector.plugin.api.config;

/**
 * The configuration of a connector; a connector's own config class extends it.
 */
public interface ConnectorConfig {

  /** The connector's type. */
  String type();

  /** The id of the parser config that parses the connector's content; none when the plugin parses it itself. */
  String parserId();

  default Boolean diagnosticLogging() {
    return false;
  }
}
