package com.ixsadex.connectors.service;

import java.util.Optional;

/**
 * A component of a connector that runs as a service.
 */
public interface ConnectorService {
  /**
   * Whether the service has failed; getFailureCause holds the reason when one is known.
   */
  boolean isFailed();

  Optional<Throwable> getFailureCause();
}
