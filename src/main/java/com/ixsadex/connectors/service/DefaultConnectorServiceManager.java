/*
 * Adapts Guava's ServiceManager to ConnectorServiceManager. The constructor unwraps each
 * ConnectorService into its Guava Service, and lifecycle and await calls delegate straight to the
 * Guava manager. start and stop also record wall-clock times for later reporting. The original
 * connector services are kept so that listener failures can be mapped back from a Guava Service
 * and so that failure causes can be gathered into one message.
 */
package com.ixsadex.connectors.service;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation for a {@link ConnectorServiceManager}, which wraps
 * Guava's {@link ServiceManager}.
 */
public class DefaultConnectorServiceManager implements ConnectorServiceManager {

  private static final Logger logger = LoggerFactory.getLogger(DefaultConnectorServiceManager.class);

  private final ServiceManager serviceManager;
  /**
   * Kept alongside the Guava manager to map Guava services back to connector services and to build
   * the failure report.
   */
  private final Collection<ConnectorService> services;
  /**
   * Null until start is called; getStartTime returns empty until then.
   */
  private Instant startTime;
  private Instant stopTime;

  /**
   * Create a new service manager.
   *
   * @param services The services to be managed.
   */
  protected DefaultConnectorServiceManager(Collection<ConnectorService> services) {
    logger.info("Components in service manager: {}", services);
    this.services = services;
    // Each service must be an AbstractConnectorService or the cast throws here. Guava's
    // ServiceManager also rejects services that are not NEW or that are duplicates.
    this.serviceManager = new ServiceManager(
        services.stream()
                .map(s -> ((AbstractConnectorService) s).getService())
                .collect(Collectors.toList())
    );
  }

  @Override
  public boolean isHealthy() {
    return serviceManager.isHealthy();
  }

  @Override
  public void start() {
    startTime = Instant.now();
    // Returns without waiting; call awaitHealthy to block until all services are running.
    serviceManager.startAsync();
  }

  @Override
  public void stop() {
    stopTime = Instant.now();
    // Time is taken when stopping is requested, not when services finish; awaitStopped blocks
    // until they do.
    serviceManager.stopAsync();
  }

  @Override
  public void awaitHealthy() {
    serviceManager.awaitHealthy();
  }

  @Override
  public void awaitHealthy(long time, TimeUnit timeUnit) throws TimeoutException {
    serviceManager.awaitHealthy(time, timeUnit);
  }

  @Override
  public void awaitStopped() {
    serviceManager.awaitStopped();
  }

  @Override
  public void awaitStopped(long time, TimeUnit timeUnit) throws TimeoutException {
    serviceManager.awaitStopped(time, timeUnit);
  }

  @Override
  public void addListener(ConnectorServiceManager.Listener listener) {
    // Callbacks run on the direct executor, so they run on whichever thread changes the service
    // state.
    serviceManager.addListener(new ServiceManager.Listener() {

      @Override
      public void healthy() {
        listener.healthy();
      }

      @Override
      public void stopped() {
        listener.stopped();
      }

      @Override
      public void failure(Service service) {
        Optional<AbstractConnectorService> match =
            services.stream()
                    .map(cs -> (AbstractConnectorService) cs)
                    .filter(s -> s.getService() == service)
                    .findFirst();
        if (match.isEmpty()) {
          throw new RuntimeException("Unknown service failed: " + service);
        }

        listener.failure(match.get());
      }

    }, MoreExecutors.directExecutor());
  }

  @Override
  public Optional<Long> getStartTime() {
    // Epoch seconds, so sub-second precision is dropped.
    return startTime == null ? Optional.empty() : Optional.of(startTime.getEpochSecond());
  }

  @Override
  public Optional<Long> getStopTime() {
    return stopTime == null ? Optional.empty() : Optional.of(stopTime.getEpochSecond());
  }

  @Override
  public Optional<Throwable> getFailureCause() {
    List<ConnectorService> failedServices =
        services.stream()
                .filter(ConnectorService::isFailed)
                .collect(Collectors.toList());
    if (failedServices.isEmpty()) {
      return Optional.empty();
    }

    List<String> failures =
        failedServices.stream()
                      .map(service -> String.format("%s : %s", service.getClass(), service.getFailureCause().map(Throwable::getMessage).orElse("Unknown")))
                      .collect(Collectors.toList());
    String msg = "The following components failed: " + failures;
    // Only the text is carried over; the original throwables are not attached as causes.
    return Optional.of(new RuntimeException(msg));
  }
}
