/*
 * Tests the server's Solr paths end to end against a real Solr: the admin proxy over HTTP, the
 * reply map SolrCall gives on success, refusal and failure, and the per-outcome counters of the
 * metric client. Solr and the server start once before all tests and stop together afterwards, so
 * every test shares one Solr and the shared "solr" metric registry.
 */
package com.ixsadex.apollo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.SharedMetricRegistries;
import com.ixsadex.apollo.security.AuthorizationContext;
import com.ixsadex.apollo.security.Subject;
import com.ixsadex.cloud.api.call.impl.SolrCall;
import com.ixsadex.cloud.api.security.AuthzSupport;
import com.ixsadex.cloud.api.solr.SolrMetricsFactory;
import com.ixsadex.stubs.SolrLauncher;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.apache.solr.client.solrj.request.GenericSolrRequest;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.apache.solr.common.params.CoreAdminParams;
import org.apache.solr.common.params.ModifiableSolrParams;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SolrServicesTest {

  static JettySolrRunner solr;
  static String solrUrl;
  static HttpServer server;
  static String apollo;

  @BeforeAll
  static void start() throws Exception {
    // Port 0 lets the system pick a free port; the real ports are read back from Solr's base URL
    // and the server's address.
    solr = SolrLauncher.start(0);
    solrUrl = solr.getBaseUrl().toString();
    // The second argument maps the cluster id "default" to this Solr, which is why the proxy paths
    // below start with /solrAdmin/default.
    server = ApolloServer.start(0, "default=" + solrUrl);
    apollo = "http://localhost:" + server.getAddress().getPort();
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop(0);
    solr.stop();
  }

  static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
    return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  /**
   * A core-admin STATUS request naming no core; the assertions expect an empty status list,
   * printed as <lst name="status"/>.
   */
  static CoreAdminRequest coreStatus() {
    CoreAdminRequest request = new CoreAdminRequest();
    request.setAction(CoreAdminParams.CoreAdminAction.STATUS);
    return request;
  }

  @Test
  void adminProxyPassesRequestsToTheClustersSolr() throws Exception {
    // wt=xml asks Solr for XML, so the proxy has to pass the query string through and keep Solr's
    // Content-Type.
    HttpResponse<String> get = send(HttpRequest.newBuilder(URI.create(apollo + "/solrAdmin/default/admin/cores?action=STATUS&wt=xml")));
    assertEquals(200, get.statusCode());
    assertTrue(get.headers().firstValue("Content-Type").get().contains("xml"));
    assertTrue(get.body().contains("<lst name=\"status\"/>"), get.body());

    // The same parameters sent as a form body must give the same reply, so POST bodies are passed
    // on as well.
    HttpResponse<String> post = send(HttpRequest.newBuilder(URI.create(apollo + "/solrAdmin/default/admin/cores"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("action=STATUS&wt=xml")));
    assertEquals(200, post.statusCode());
    assertTrue(post.body().contains("<lst name=\"status\"/>"), post.body());

    // An unknown Solr path under a known cluster and an unknown cluster id both give 404.
    HttpResponse<String> missing = send(HttpRequest.newBuilder(URI.create(apollo + "/solrAdmin/default/nosuch")));
    assertEquals(404, missing.statusCode());
    assertEquals(404, send(HttpRequest.newBuilder(URI.create(apollo + "/solrAdmin/nosuch/admin/cores"))).statusCode());
  }

  @Test
  void solrCallReturnsSolrsXml() throws Exception {
    try (SolrClient client = new HttpSolrClient.Builder(solrUrl).build()) {
      Map<String, Object> reply = new SolrCall(client, coreStatus(), "docs", new AuthzSupport(AuthorizationContext.DEFAULT)).call();
      assertEquals("application/xml", reply.get("mimeType"));
      assertTrue(((String) reply.get("entity")).contains("<lst name=\"status\"/>"));
    }
  }

  @Test
  void solrCallIsRefusedOrFails() throws Exception {
    // Refuses only GETs under /solr/docs/, which the test expects a core-status SolrCall for
    // collection "docs" to be checked as; the refused call then returns exactly AbstractCall's map
    // holding status 403 and nothing else.
    AuthorizationContext refusingDocs = new AuthorizationContext((subject, request) ->
        !(request.getMethod().name().equals("GET") && request.getUri().getPath().startsWith("/solr/docs/")), Subject.DEFAULT);
    try (SolrClient client = new HttpSolrClient.Builder(solrUrl).build()) {
      assertEquals(Map.of("status", 403), new SolrCall(client, coreStatus(), "docs", new AuthzSupport(refusingDocs)).call());
    }
    // Nothing listens on the freed port, so the request fails; SolrCall turns that into status 500
    // with the exception under "error".
    try (SolrClient unreachable = new HttpSolrClient.Builder("http://localhost:" + freePort() + "/solr").build()) {
      Map<String, Object> reply = new SolrCall(unreachable, coreStatus(), "docs", new AuthzSupport(AuthorizationContext.DEFAULT)).call();
      assertEquals(500, reply.get("status"));
      assertInstanceOf(Exception.class, reply.get("error"));
    }
  }

  @Test
  void solrRequestsAreCountedByOutcome() throws Exception {
    MetricRegistry metrics = SharedMetricRegistries.getOrCreate(SolrMetricsFactory.REGISTRY);
    try (SolrClient client = SolrMetricsFactory.createSolrClient(solrUrl)) {
      client.request(coreStatus());
      // a parser that keeps the body itself (SolrCall's) leaves no response list: counted all the same
      new SolrCall(client, coreStatus(), "docs", new AuthzSupport(AuthorizationContext.DEFAULT)).call();
      assertThrows(BaseHttpSolrClient.RemoteSolrException.class, () ->
          client.request(new GenericSolrRequest(SolrRequest.METHOD.GET, "/nosuch", new ModifiableSolrParams())));
    }
    // Counter names join method, path and outcome with dots: "solr", "GET", "/admin/cores" and
    // "none" give solr.GET./admin/cores.none, counted twice, once per core-status request above.
    assertEquals(2, metrics.counter("solr.GET./admin/cores.none").getCount());
    // The unknown path fails with Solr's 404, which takes the place of "none" in the name.
    assertEquals(1, metrics.counter("solr.GET./nosuch.404").getCount());
  }

  /**
   * Binds port 0 to learn a port the system had free, then closes the socket so the port is
   * unbound again.
   */
  static int freePort() throws Exception {
    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }
}
