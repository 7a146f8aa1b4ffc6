/*
 * Checks that the solver deletes resources that exist on an HTTP API, then reports them as
 * SATISFIED, that the constraint's query params reach the delete request, and that an API it
 * cannot reach gives ERROR instead of an exception. Each test starts a fresh server from
 * FusionApiStub on a free port and points the "fusion.url" system property at it before Guice
 * builds the solver. The helper put seeds objects at that same base URL. lastQuery reads the query
 * string of the last request the server recorded, so each assertion on it concerns only the delete
 * just made.
 */
package com.ixsadex.apollo.orchestrator.solvers;

import com.google.inject.Guice;
import com.ixsadex.apollo.names.FusionResource;
import com.ixsadex.apollo.orchestrator.constraints.ConstraintQueryParam;
import com.ixsadex.apollo.orchestrator.constraints.ObjectNonExistenceConstraint;
import com.ixsadex.stubs.FusionApiStub;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.ERROR;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.SATISFIED;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.UNSATISFIED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectNonExistenceConstraintSolverTest {

  private FusionApiStub api;
  private ObjectNonExistenceConstraintSolver solver;

  @BeforeEach
  void start() throws Exception {
    // Port 0 lets the server take any free port, and getPort reports the one it got, so tests can
    // run in parallel with other servers.
    api = new FusionApiStub(0);
    // Set before the injector creates the solver, and read again by put, so seeding and solving
    // target the same server for this test.
    System.setProperty("fusion.url", "http://localhost:" + api.getPort() + "/api");
    solver = Guice.createInjector().getInstance(ObjectNonExistenceConstraintSolver.class);
  }

  @AfterEach
  void stop() {
    // Runs after every test, including unreachableApiIsAnError, which has already stopped the
    // server itself.
    api.stop();
  }

  @Test
  void removesWhatExistsAndIsSatisfiedByWhatDoesNot() throws Exception {
    // Seeds four kinds of object (collection, blob manifest, datasource, zone) so that one loop
    // can exercise each delete path.
    put("/collections/c-full", "{\"id\":\"c-full\",\"searchClusterId\":\"default\",\"type\":\"DATA\","
        + "\"solrParams\":{\"name\":\"c-full\",\"numShards\":1}}");
    put("/blobs/b1/manifest", "{\"id\":\"b1\"}");
    put("/connectors/datasources/ds-full", "{\"id\":\"ds-full\",\"connector\":\"web\",\"pipeline\":\"p1\"}");
    put("/zones/z1", "{\"id\":\"z1\"}");
    // The zone goes through fromString("zone:z1") because the test has no dedicated factory for
    // it.
    for (FusionResource resource : List.of(FusionResource.collection("c-full"), FusionResource.blob("b1"),
        FusionResource.datasource("ds-full"), FusionResource.fromString("zone:z1"))) {
      ObjectNonExistenceConstraint constraint = new ObjectNonExistenceConstraint(resource, List.of());
      // The resource string is passed as the failure message so a failing assertion names which of
      // the four kinds broke.
      assertEquals(UNSATISFIED, solver.getState(constraint), resource.toString());
      assertEquals(SATISFIED, solver.trySolve(constraint), resource.toString());
      assertEquals(SATISFIED, solver.getState(constraint), resource.toString());
      // A second trySolve on a resource that is already gone must still report SATISFIED, so
      // solving is repeatable.
      assertEquals(SATISFIED, solver.trySolve(constraint), resource.toString());
    }
  }

  @Test
  void queryParamsReachTheDeletes() throws Exception {
    put("/collections/c1", "{\"id\":\"c1\",\"solrParams\":{\"name\":\"c1\"}}");
    solver.trySolve(new ObjectNonExistenceConstraint(FusionResource.collection("c1"), List.of(
        new ConstraintQueryParam("collection.solr", "false"), new ConstraintQueryParam("collection.purge", "false"),
        new ConstraintQueryParam("collection.pipelines", "false"))));
    // Prefixed params arrive with their prefix stripped ("collection.solr" becomes "solr"), while
    // "collection.purge=false" also appears whole, so containsAll is used rather than equality.
    assertTrue(lastQuery().containsAll(Set.of("solr=false", "purge=false", "pipelines=false", "collection.purge=false")));

    // an alias leaves Solr alone unless told otherwise
    put("/collections/alias1", "{\"id\":\"alias1\",\"solrParams\":{\"name\":\"c2\"}}");
    solver.trySolve(new ObjectNonExistenceConstraint(FusionResource.collection("alias1"), List.of()));
    // alias1's solrParams.name is c2, not its own id; with no params the query carries solr=false
    // beside the defaults purge=true and pipelines=true.
    assertTrue(lastQuery().containsAll(Set.of("solr=false", "purge=true", "pipelines=true")));

    put("/connectors/datasources/d1", "{\"id\":\"d1\"}");
    solver.trySolve(new ObjectNonExistenceConstraint(FusionResource.datasource("d1"), List.of(
        new ConstraintQueryParam("datasource.force", "false"), new ConstraintQueryParam("datasource.remove_output", "true"))));
    // Equality here proves the datasource delete carries exactly the two stripped params and no
    // collection defaults.
    assertEquals(Set.of("force=false", "remove_output=true"), lastQuery());
  }

  @Test
  void unreachableApiIsAnError() {
    // Stopped before any request, so every call below fails to connect.
    api.stop();
    for (FusionResource resource : List.of(FusionResource.parser("p1"), FusionResource.datasource("d1"),
        FusionResource.collection("c1"))) {
      ObjectNonExistenceConstraint constraint = new ObjectNonExistenceConstraint(resource, List.of());
      // Both getState and trySolve turn the connection failure into ERROR for parsers, datasources
      // and collections alike.
      assertEquals(ERROR, solver.getState(constraint), resource.toString());
      assertEquals(ERROR, solver.trySolve(constraint), resource.toString());
    }
  }

  private Set<String> lastQuery() {
    // Splitting on "&" into a set ignores order and collapses duplicates; "solr=false&purge=true"
    // becomes {solr=false, purge=true}.
    return Set.of(api.getLastQuery().split("&"));
  }

  private void put(String path, String json) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("fusion.url") + path))
        .PUT(HttpRequest.BodyPublishers.ofString(json)).build();
    // Asserting 200 makes a failed seed show up here, instead of later as a misleading UNSATISFIED
    // or SATISFIED state.
    assertEquals(200, HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding()).statusCode());
  }
}
