/*
 * Checks the item builders of ContentFetcher's fetch and start contexts. Every emitted item goes
 * to a list, and the items' toString forms are compared line by line. The fetch context is built
 * on input id "in" with retry properties {tries=2}, which shows which builders fall back to that
 * id and which carry the properties. A cache manager that records its initialization argument
 * shows when setup happens. A second test runs the older emit helpers and expects the same kinds
 * of items.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.cache.CacheManager;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;
import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ContentFetcherContextsTest {
  /**
   * Type "files" is the value the cache manager is expected to be initialized with; parserId stays
   * null.
   */
  record Config(String type, String parserId) implements ConnectorConfig {
  }

  private final List<EmittedItem> items = new ArrayList<>();
  private final List<String> cacheInits = new ArrayList<>();
  /**
   * The lambda implements the cache manager's single abstract method by appending its argument to
   * cacheInits, so each initialization leaves one entry.
   */
  private final CacheManager<String> cache = cacheInits::add;

  private ContentFetcher.FetchContext fetchContext(CacheManager<String> cacheManager) {
    // The input id "in" and its properties {tries=2} appear in any item built without an explicit
    // id, and in error items.
    return new ContentFetcher.FetchContext(new Config("files", null), null, null, null,
        new FetchInput("in", Map.of("tries", 2)), (item, ctx) -> items.add(item), cacheManager);
  }

  private String emitted() {
    return items.stream().map(EmittedItem::toString).collect(Collectors.joining("\n"));
  }

  @Test
  void contextsEmitEachKindOfItem() {
    ContentFetcher.FetchContext ctx = fetchContext(cache);
    InputStream is = new ByteArrayInputStream(new byte[0]);
    ctx.newCandidate("c").withTargetPhase("content").withFields(Map.of("a", 1)).withTransient(true).emit();
    ctx.newContent("s", is).withFields(Map.of("b", 2)).withParentId("p").withACLs(List.of("u1")).emit();
    // Merging null metadata leaves the metadata empty, as the expected {} shows.
    ctx.newDocument().fields(f -> f.merge(Map.of("title", "t"))).metadata(m -> m.merge(null)).emit();
    ctx.newDelete().withQuery(Map.of("x", 1), true).emit();
    ctx.newSkip().withConditions(Set.of("old")).emit();
    ctx.newError("e", "boom").emit();
    ctx.newCheckpoint().withMetadata(Map.of("cursor", 5)).emit();
    ctx.newAccessControl("g").withParents(List.of("all")).emit();
    ctx.newDeleteAccessControlItem().emit();
    ctx.newDocumentAcl("d").withDenyACLs(List.of("g")).emit();
    // A start context has its own emitter here, and its candidate prints only the id.
    new ContentFetcher.StartContext(null, null, null, null, (item, c) -> items.add(item), false)
        .newCandidate("root").emit();
    // Document, Delete, Skip, Checkpoint and DeleteAccessControlItem take the input id "in". Error
    // takes its own id and carries the input's retry properties.
    assertEquals(String.join("\n",
        "Candidate[id=c, fields={a=1}, targetPhase=content, isTransient=true]",
        "Content[id=s, fields={b=2}, parentId=p, acls=[u1]]",
        "Document[id=in, fields={title=t}, metadata={}]",
        "Delete[id=in, query={x=1}, matchAll=true]",
        "Skip[id=in, conditions=[old]]",
        "Error[id=e, error=boom, retryProperties={tries=2}]",
        "Checkpoint[id=in, metadata={cursor=5}]",
        "AccessControl[id=g, parents=[all]]",
        "DeleteAccessControlItem[id=in]",
        "DocumentAcl[id=d, denyAcls=[g]]",
        "Candidate[id=root]"), emitted());
    // The Content item's supplier returns the very stream that was given, not a copy.
    assertSame(is, ((Content) items.get(1)).getInputStreamSupplier().get());
    // The cache manager was initialized once, with the config type, before cache() is first called
    // below.
    assertEquals(List.of("files"), cacheInits);
    assertSame(cache, ctx.cache());
    // Without a cache manager, cache() throws a RuntimeException.
    assertThrows(RuntimeException.class, () -> fetchContext(null).cache());
  }

  @Test
  void deprecatedHelpersEmitTheSameItems() {
    // A null cache manager is enough here, because cache() would throw; the test passing shows
    // that no helper asks for the cache.
    ContentFetcher.FetchContext ctx = fetchContext(null);
    ctx.emitCandidate("c", "content", Map.of("a", 1));
    ctx.emitContent(() -> null, Map.of("b", 2));
    ctx.emitDocument("d", Map.of("title", "t"));
    ctx.emitDocument(Map.of("title", "u"));
    ctx.emitDelete(Set.of("gone"));
    ctx.emitSkip("s", Set.of("same"));
    ctx.emitError("bad");
    ctx.emitCheckpoint("k", Map.of("cursor", 6));
    // Helpers given no id fall back to "in": content, the second document, delete and error. These
    // forms print fewer fields than the builder forms.
    assertEquals(String.join("\n",
        "Candidate[id=c, fields={a=1}, targetPhase=content]",
        "Content[id=in, fields={b=2}]",
        "Document[id=d, fields={title=t}, metadata={}]",
        "Document[id=in, fields={title=u}, metadata={}]",
        "Delete[id=in, conditions=[gone]]",
        "Skip[id=s, conditions=[same]]",
        "Error[id=in, error=bad, retryProperties={tries=2}]",
        "Checkpoint[id=k, metadata={cursor=6}]"), emitted());
  }
}
