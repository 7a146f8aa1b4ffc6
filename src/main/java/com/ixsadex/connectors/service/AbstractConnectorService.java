package com.ixsadex.connectors.service;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.Service;

import java.util.Optional;

/**
 * A {@link ConnectorService} that runs {@link #run()} in its own thread, between {@link #startUp()} and
 * {@link #shutDown()}, as a Guava service.
 */
public abstract class AbstractConnectorService implements ConnectorService {

  private final Service service = new AbstractExecutionThreadService() {
    @Override
    protected void startUp() throws Exception {
      AbstractConnectorService.this.startUp();
    }

    @Override
    protected void run() throws Exception {
      AbstractConnectorService.this.run();
    }

    @Override
    protected void shutDown() throws Exception {
      AbstractConnectorService.this.shutDown();
    }
  };

  protected void startUp() throws Exception {
  }

  protected abstract void run() throws Exception;

  protected void shutDown() throws Exception {
  }

  public Service getService() {
    return service;
  }

  /** Starts the service without waiting for it to run. */
  public void start() {
    service.startAsync();
  }

  /** Asks the service to stop without waiting for it. */
  public void stop() {
    service.stopAsync();
  }

  public boolean isRunning() {
    return service.state() == Service.State.RUNNING;
  }

  public boolean isStopping() {
    return service.state() == Service.State.STOPPING;
  }

  @Override
  public boolean isFailed() {
    return service.state() == Service.State.FAILED;
  }

  public boolean isTerminated() {
    return service.state() == Service.State.TERMINATED;
  }

  @Override
  public Optional<Throwable> getFailureCause() {
    return isFailed() ? Optional.of(service.failureCause()) : Optional.empty();
  }
}
