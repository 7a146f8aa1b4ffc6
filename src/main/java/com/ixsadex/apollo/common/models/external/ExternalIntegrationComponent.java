/*
 * Hands out clients for services outside this API, all aimed at fusion.url. Each client is a Java
 * proxy in front of a Jersey client proxy. Default interface methods run on the outer proxy; every
 * other call goes to the Jersey proxy, and its error statuses come back as a ServiceException
 * carrying that status.
 */
package com.ixsadex.apollo.common.models.external;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

/**
 * Gives the clients of the services outside the API (parsers, connectors, Spark, ...), calling {@code fusion.url}.
 * A client's error status is thrown as a {@link ServiceException}.
 */
@Singleton
public class ExternalIntegrationComponent {
  /**
   * One target is created at construction and shared by every client.
   */
  private final WebTarget target;

  @Inject
  public ExternalIntegrationComponent() {
    this.target = ClientBuilder.newClient().target(System.getProperty("fusion.url", "http://localhost:8764/api"));
  }

  public <T> T getClient(Class<T> clientClass) {
    T resource = WebResourceFactory.newResource(clientClass, target);
    InvocationHandler handler = (proxy, method, args) -> {
      if (method.isDefault()) {
        // Default methods run against the outer proxy, so their own calls to abstract methods also
        // get the error translation.
        return InvocationHandler.invokeDefault(proxy, method, args);
      }
      try {
        // The Jersey proxy throws from inside a reflective call, so its exceptions arrive wrapped
        // in InvocationTargetException.
        return method.invoke(resource, args);
      } catch (InvocationTargetException e) {
        if (e.getCause() instanceof WebApplicationException) {
          Response response = ((WebApplicationException) e.getCause()).getResponse();
          // For example, a 404 answer becomes a ServiceException with status NOT_FOUND, with the
          // original exception as its cause.
          throw new ServiceException(Response.Status.fromStatusCode(response.getStatus()), e.getCause());
        }
        // Any other cause is rethrown as is, so callers never see InvocationTargetException.
        throw e.getCause();
      }
    };
    return clientClass.cast(Proxy.newProxyInstance(clientClass.getClassLoader(), new Class<?>[] {clientClass}, handler));
  }
}
