package com.ixsadex.connectors.service;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Starts, stops and watches a connector's services.
 */
public interface ConnectorServiceManager {
  boolean isHealthy();

  void start();

  void stop();

  void awaitHealthy();

  void awaitHealthy(long time, TimeUnit timeUnit) throws TimeoutException;

  void awaitStopped();

  void awaitStopped(long time, TimeUnit timeUnit) throws TimeoutException;

  void addListener(Listener listener);

  /** Start time in epoch seconds. */
  Optional<Long> getStartTime();

  /** Stop time in epoch seconds. */
  Optional<Long> getStopTime();

  Optional<Throwable> getFailureCause();

  interface Listener {
    /** All services are running. */
    default void healthy() {
    }

    /** All services have stopped. */
    default void stopped() {
    }

    /** A service has failed. */
    default void failure(ConnectorService service) {
    }
  }
}
