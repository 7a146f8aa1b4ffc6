/*
 * Tests how resource names parse into a type and an id, print as canonical URNs, map back from
 * URIs and on to REST URIs, and which malformed names or types are refused.
 */
package com.ixsadex.apollo.names;

import com.ixsadex.apollo.common.models.Collection;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import org.junit.jupiter.api.Test;

import java.net.URI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FusionResourceTest {

  @Test
  void namesParseAndPointAtTheirRestUris() {
    FusionResource collection = FusionResource.fromString("collection:products");
    // The short form and the full urn:x-fusion form name the same resource, so they compare equal.
    assertEquals(collection, FusionResource.fromString("urn:x-fusion:collection:products"));
    assertEquals(FusionResourceType.COLLECTION, collection.getType());
    assertEquals("products", collection.getId());
    assertEquals("urn:x-fusion:collection:products", collection.getCanonicalName());
    assertEquals(collection, FusionResource.fromURI(URI.create(collection.getCanonicalName())));
    // a type whose URI comes from its JAX-RS client resource, and one with a URI template
    assertEquals(URI.create("/collections/products"), collection.getURI().get());
    assertEquals(URI.create("/parsers/p1"), FusionResource.of(ParserConfig.class, "p1").getURI().get());
    assertEquals(FusionResourceType.COLLECTION, FusionResourceType.of(Collection.class));
    assertEquals(FusionResourceType.ZONE, FusionResourceType.of("Zone"));
    // the type resource of a type has no URI
    assertEquals("type:collection", collection.asType().getSimpleName());
    assertEquals(false, collection.asType().getURI().isPresent());
  }

  @Test
  void unknownTypesAndEmptyIdsAreRefused() {
    // An unknown type prefix, a name with no prefix, a TYPE resource naming no known type and a
    // class that is no resource type all give IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> FusionResource.fromString("nosuch:products"));
    assertThrows(IllegalArgumentException.class, () -> FusionResource.create(FusionResourceType.TYPE, "nosuch"));
    assertThrows(IllegalArgumentException.class, () -> FusionResource.fromString("products"));
    assertThrows(IllegalArgumentException.class, () -> FusionResourceType.of(String.class));
    // An empty id is refused with IllegalStateException instead, so a caller catching only
    // IllegalArgumentException would not catch it.
    assertThrows(IllegalStateException.class, () -> FusionResource.collection(""));
  }
}
