/*
 * Builds and starts the REST server. The cluster list is parsed once into a
 * SearchClusterComponent, the two Solr proxy resources are registered, and that component plus a
 * ServiceInstanceFactory are bound as instances so the resources can have them injected. main
 * reads the port and the cluster list from system properties.
 */
package com.ixsadex.apollo;

import com.ixsadex.apollo.component.SearchClusterComponent;
import com.ixsadex.apollo.resources.SolrAdminProxyResource;
import com.ixsadex.apollo.resources.SolrProxyResource;
import com.ixsadex.apollo.service.ServiceInstanceFactory;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts the REST API at {@code apollo.port}, with the search clusters of {@code solr.clusters}.
 */
public class ApolloServer {

  public static HttpServer start(int port, String solrClusters) {
    SearchClusterComponent searchClusterComponent = new SearchClusterComponent(solrClusters);
    ResourceConfig config = new ResourceConfig(SolrAdminProxyResource.class, SolrProxyResource.class)
        .register(new AbstractBinder() {
          @Override
          protected void configure() {
            bind(searchClusterComponent).to(SearchClusterComponent.class);
            bind(new ServiceInstanceFactory()).to(ServiceInstanceFactory.class);
          }
        });
    // The URI uses the host name localhost, and the returned server is already started.
    return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), config);
  }

  public static void main(String[] args) {
    // Defaults are port 8765 and a single cluster with id "default".
    start(Integer.getInteger("apollo.port", 8765),
        System.getProperty("solr.clusters", "default=http://localhost:8983/solr"));
  }
}
