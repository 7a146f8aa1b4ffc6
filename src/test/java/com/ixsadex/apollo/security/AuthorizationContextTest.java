/*
 * Checks that AuthorizationContext turns three kinds of input into HttpAccessRequest values for
 * its authorizer: a client resource method with its arguments, a resource, or a raw method and
 * path. It also checks the headers it builds from tokens or from a subject. The authorizer in the
 * context field records every request in asked and allows GET only. assertAsked removes the oldest
 * recorded request, so each assertion must consume requests in the order they were made.
 */
package com.ixsadex.apollo.security;

import com.ixsadex.apollo.client.GenericProxyResource;
import com.ixsadex.apollo.client.resources.CollectionClientResource;
import com.ixsadex.apollo.names.FusionResource;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AuthorizationContextTest {

  private final List<HttpAccessRequest> asked = new ArrayList<>();
  // allows reading only
  private final AuthorizationContext context = new AuthorizationContext((subject, request) -> {
    asked.add(request);
    return request.getMethod() == HttpMethod.GET;
  }, Subject.DEFAULT);

  private void assertAsked(HttpMethod method, String uri) {
    // remove(0) throws when nothing was recorded, so a call that skipped the authorizer fails
    // here.
    HttpAccessRequest request = asked.remove(0);
    assertEquals(method, request.getMethod());
    assertEquals(URI.create(uri), request.getUri());
  }

  @Test
  void asksTheAuthorizerForTheMethodAndUri() throws Exception {
    // The method name picks the HTTP verb and path template, and the argument fills it:
    // "deleteCollection" with "products" becomes DELETE /collections/products.
    assertTrue(context.isAuthorized(CollectionClientResource.class, "getCollection", "products"));
    assertAsked(HttpMethod.GET, "/collections/products");
    assertFalse(context.isAuthorized(CollectionClientResource.class, "deleteCollection", "products"));
    assertAsked(HttpMethod.DELETE, "/collections/products");
    assertTrue(context.isAuthorized(FusionResource.parser("p1")));
    assertAsked(HttpMethod.GET, "/parsers/p1");
    // A raw method and path reach the authorizer unchanged; POST is refused by the GET-only rule.
    assertFalse(context.isAuthorized(HttpMethod.POST, "/solr/products/update"));
    assertAsked(HttpMethod.POST, "/solr/products/update");
    // a resource type without a URI is not asked about
    assertTrue(context.isAuthorized(FusionResource.collection("products").asType()));
    assertTrue(asked.isEmpty());
  }

  @Test
  void onlyTheProxyResourceKeepsSlashesInItsParameters() {
    // "products/select" keeps its slash on the proxy resource, giving /proxy/solr/products/select.
    context.isAuthorized(GenericProxyResource.class, "proxyGet", "solr", "products/select");
    assertAsked(HttpMethod.GET, "/proxy/solr/products/select");
    context.isAuthorized(CollectionClientResource.class, "getCollection", "a/b");
    // Elsewhere the slash is encoded, so "a/b" stays one path segment: /collections/a%2Fb.
    assertAsked(HttpMethod.GET, "/collections/a%2Fb");
  }

  @Test
  void headersCarryTheTokenOrTheSubject() {
    // The first token becomes the Bearer Authorization header, the second the permission-token
    // header; no user headers are added.
    MultivaluedMap<String, String> tokenHeaders = AuthorizationContext.getNewTokenHolder("t1", "t2").toStringHeaders();
    assertEquals("Bearer t1", tokenHeaders.getFirst("Authorization"));
    assertEquals("t2", tokenHeaders.getFirst("x-app-permission-token"));
    assertFalse(tokenHeaders.containsKey("fusion-user-id"));

    // Each of the subject's fields maps to its own header; role names become a multi-valued header
    // and permissions a JSON array.
    Subject subject = new Subject("u1", "alice", Arrays.asList("admin", "search"), new Subject.Realm("ldap1", "ldap"),
        Collections.singletonList(new GlobPermission(EnumSet.of(HttpMethod.GET), "/collections/**")));
    // Built from a subject rather than a token, so no Authorization header is present; ALLOW_ALL
    // plays no part in the headers.
    MultivaluedMap<String, Object> headers = new AuthorizationContext(Authorizer.ALLOW_ALL, subject).toHeaders();
    assertFalse(headers.containsKey("Authorization"));
    assertEquals("u1", headers.getFirst("fusion-user-id"));
    assertEquals("alice", headers.getFirst("fusion-user-name"));
    assertEquals(Arrays.asList("admin", "search"), headers.get("fusion-user-role-names"));
    assertEquals("ldap1", headers.getFirst("fusion-user-realm-name"));
    assertEquals("ldap", headers.getFirst("fusion-user-realm-type"));
    assertEquals("[{\"methods\":[\"GET\"],\"path\":\"/collections/**\"}]", headers.getFirst("fusion-user-permissions"));
  }
}
