/*
 * Turns a call made through a Jersey proxy of a resource interface into a FusionValueResponse
 * instead of an exception. Call queryParam first to add parameters to the target; then get builds
 * the proxy, runs the callable on it and pairs the recorded HTTP status with the returned value.
 * run is get with a void callable, so its value is always null.
 */
package com.ixsadex.apollo.client;

import com.ixsadex.apollo.client.response.FusionResponse;
import com.ixsadex.apollo.client.response.FusionValueResponse;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One call through a client resource interface, with the query parameters added to it. An error status gives an
 * unsuccessful response; no answer at all gives SERVICE_UNAVAILABLE.
 */
public class FusionTarget<R> {
  private static final Logger LOG = LoggerFactory.getLogger(FusionTarget.class);

  private final Class<R> resourceClass;
  /**
   * Reassigned by queryParam; the registered filter stays in the configuration of each derived
   * target.
   */
  private WebTarget target;
  private int status;

  FusionTarget(Class<R> resourceClass, WebTarget target) {
    this.resourceClass = resourceClass;
    // The filter writes each response's status into this object, so status holds the code of the
    // most recent response.
    this.target = target.register((ClientResponseFilter) (request, response) -> status = response.getStatus());
  }

  public FusionTarget<R> queryParam(String name, Object... values) {
    // WebTarget.queryParam returns a new target, which is why the field is replaced instead of
    // kept.
    target = target.queryParam(name, values);
    return this;
  }

  public <T> FusionValueResponse<T> get(RequestCallable<R, T> callable) {
    try {
      T value = callable.call(WebResourceFactory.newResource(resourceClass, target));
      // For example, a 204 answer gives NO_CONTENT with the value the callable returned.
      return new FusionValueResponse<>(Response.Status.fromStatusCode(status), value);
    } catch (WebApplicationException e) {
      // An error status thrown by the proxy becomes a response with that status and a null value.
      return new FusionValueResponse<>(Response.Status.fromStatusCode(e.getResponse().getStatus()), null);
    } catch (ProcessingException e) {
      LOG.error("No answer from {}", target.getUri(), e);
      // Raised when no response arrived at all, so no status was recorded.
      return new FusionValueResponse<>(Response.Status.SERVICE_UNAVAILABLE, null);
    }
  }

  public FusionResponse run(RequestRunnable<R> runnable) {
    // The null returned here becomes the value of the FusionValueResponse.
    return get(resource -> {
      runnable.run(resource);
      return null;
    });
  }

  @FunctionalInterface
  public interface RequestCallable<R, T> {
    T call(R resource);
  }

  @FunctionalInterface
  public interface RequestRunnable<R> {
    void run(R resource);
  }
}
