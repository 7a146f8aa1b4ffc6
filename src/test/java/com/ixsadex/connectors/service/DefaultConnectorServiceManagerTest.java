/*
 * Drives DefaultConnectorServiceManager through its lifecycle using services that loop until
 * stopped or throw at once. Each listener callback is recorded as a string in a blocking queue, so
 * the tests can wait for events in order. One test starts two healthy services and stops them. The
 * other lets a single service fail and checks how the service, the manager and the listener each
 * report that failure.
 */
package com.ixsadex.connectors.service;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultConnectorServiceManagerTest {

  /**
   * Sleeps in 10 ms steps while isRunning() holds, so a stop ends run() within about one step. A
   * non-null failure message makes the first pass throw instead.
   */
  static class Looping extends AbstractConnectorService {
    private final String failure;

    Looping(String failure) {
      this.failure = failure;
    }

    @Override
    protected void run() throws Exception {
      while (isRunning()) {
        if (failure != null) {
          throw new IllegalStateException(failure);
        }
        Thread.sleep(10);
      }
    }
  }

  private static ConnectorServiceManager manager(BlockingQueue<String> events, ConnectorService... services) {
    ConnectorServiceManager manager = new DefaultConnectorServiceManager(List.of(services)) {};
    manager.addListener(new ConnectorServiceManager.Listener() {
      public void healthy() { events.add("healthy"); }
      public void stopped() { events.add("stopped"); }
      // get() would throw NoSuchElementException if the cause were absent when failure is called,
      // and that event would never reach the queue.
      public void failure(ConnectorService service) { events.add("failure " + service.getFailureCause().get().getMessage()); }
    });
    return manager;
  }

  @Test
  void startsAndStopsItsServices() throws Exception {
    BlockingQueue<String> events = new LinkedBlockingQueue<>();
    ConnectorServiceManager manager = manager(events, new Looping(null), new Looping(null));
    assertFalse(manager.getStartTime().isPresent());
    manager.start();
    manager.awaitHealthy(5, TimeUnit.SECONDS);
    assertTrue(manager.isHealthy());
    assertTrue(manager.getStartTime().isPresent());
    manager.stop();
    manager.awaitStopped(5, TimeUnit.SECONDS);
    assertFalse(manager.isHealthy());
    // Both times are Optional values, present after a full start and stop, and the stop time is
    // not earlier than the start time.
    assertTrue(manager.getStopTime().get() >= manager.getStartTime().get());
    // the listener hears of each change after it happened, on the thread that made it
    assertEquals("healthy", events.poll(5, TimeUnit.SECONDS));
    assertEquals("stopped", events.poll(5, TimeUnit.SECONDS));
    assertFalse(manager.getFailureCause().isPresent());
  }

  @Test
  void reportsAFailedService() throws Exception {
    BlockingQueue<String> events = new LinkedBlockingQueue<>();
    Looping failing = new Looping("disk gone");
    ConnectorServiceManager manager = manager(events, failing);
    manager.start();
    // A service that throws on its first pass brings the manager to a stop without any stop()
    // call, so awaitStopped returns.
    manager.awaitStopped(5, TimeUnit.SECONDS);
    assertFalse(manager.isHealthy());
    // Healthy is expected before the failure, even though the service fails on its first pass.
    assertEquals("healthy", events.poll(5, TimeUnit.SECONDS));
    assertEquals("failure disk gone", events.poll(5, TimeUnit.SECONDS));
    assertSame(IllegalStateException.class, failing.getFailureCause().get().getClass());
    // The manager's cause is its own exception, whose message joins the service class name and the
    // cause's message with " : ".
    assertTrue(manager.getFailureCause().get().getMessage().contains("Looping : disk gone"));
    // Once a service has failed, awaiting health throws IllegalStateException instead of blocking.
    assertThrows(IllegalStateException.class, manager::awaitHealthy);
  }
}
