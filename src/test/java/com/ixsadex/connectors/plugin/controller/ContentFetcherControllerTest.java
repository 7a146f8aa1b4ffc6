/*
 * Runs a ContentFetcherController around JsonFetcher and a json parser whose idField is "key", and
 * checks the sequence of emitted items. Candidates pass straight through, while each content
 * stream becomes one document per record followed by a container document. fetch wraps the
 * controller in a DefaultConnectorServiceManager, starts it, waits up to 10 seconds for it to be
 * healthy, then fetches. Stopping and the wait for stopped sit in a finally block, so the
 * controller is stopped even when fetch throws. Every emitted item is appended to items.
 */
package com.ixsadex.connectors.plugin.controller;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParsingComponent;
import com.ixsadex.connectors.plugin.api.Connector;
import com.ixsadex.connectors.plugin.failsafe.FailsafeRetryer;
import com.ixsadex.connectors.service.ConnectorServiceManager;
import com.ixsadex.connectors.service.DefaultConnectorServiceManager;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;
import com.ixsadex.fusion.connector.plugin.api.config.RetryConfig;
import com.ixsadex.fusion.connector.plugin.api.content.MetadataEnabledInputStream;
import com.ixsadex.fusion.connector.plugin.api.fetcher.context.FetcherContext;
import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.FetchResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StartResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StopResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.ContentFetcher;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.FetchInput;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContentFetcherControllerTest {
  /**
   * parserId names the parser for emitted content; a null value leads to the failure tested in
   * contentNeedsAParserId.
   */
  record Config(String type, String parserId) implements ConnectorConfig {
  }

  /** Emits a candidate on start; on fetch, the content of two JSON streams and a candidate. */
  static class JsonFetcher implements ContentFetcher {
    @Override
    public StartResult start(StartContext ctx) {
      ctx.newCandidate("root").emit();
      return new StartResult();
    }

    @Override
    public FetchResult fetch(FetchContext ctx) {
      // The first content is given as a supplier, and its fields map is added to every document
      // from it, including the container; its records carry key "k1", no key, and the number 3.
      ctx.newContent("a.json", () -> json("[{\"key\":\"k1\",\"title\":\"one\"},{\"title\":\"two\"},{\"key\":3,\"title\":\"six\"}]"))
          .withFields(Map.of("source", "test")).emit();
      // The second content is passed as a stream directly and has no extra fields.
      ctx.newContent("b.json", json("{\"title\":\"three\",\"tags\":[\"x\",\"y\"]}")).emit();
      ctx.newCandidate("next").emit();
      return new FetchResult();
    }

    @Override
    public StopResult stop(StopContext ctx) {
      return new StopResult();
    }

    private static MetadataEnabledInputStream json(String json) {
      // Tags each stream as application/json, the content type the json stage expects.
      return new MetadataEnabledInputStream(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
          "application/json");
    }
  }

  private final List<EmittedItem> items = new ArrayList<>();

  private ContentFetcherController controller(ConnectorConfig config) throws Exception {
    ParserConfig parserConfig = new ObjectMapper().readValue(
        "{\"id\":\"p\",\"idField\":\"key\",\"parserStages\":[{\"type\":\"json\",\"id\":\"j\"}]}", ParserConfig.class);
    MetricRegistry metrics = new MetricRegistry();
    Connector connector = new Connector() {
      public Class<? extends ConnectorConfig> getConfigClass() { return Config.class; }
      // Runs each call directly on the calling thread, so emitted items reach the list in call
      // order.
      public <T> T execute(Supplier<T> call) { return call.get(); }
    };
    // Each call of the parser supplier builds a new DefaultParsingComponent, all sharing one
    // metrics registry.
    return new ContentFetcherController(connector, new JsonFetcher(), config,
        () -> new FailsafeRetryer(new RetryConfig.Properties() {}),
        () -> Optional.of(new DefaultParsingComponent(parserConfig, metrics)), metrics, null, false);
  }

  private FetchResult fetch(ContentFetcherController controller, ConnectorConfig config) throws Exception {
    ConnectorServiceManager manager = new DefaultConnectorServiceManager(List.of(controller)) {};
    // The start step emits the "root" candidate before any fetch runs.
    controller.start(new FetcherContext.DefaultStartContext(config, null, null, new Config("t", "old"), false), items::add);
    manager.awaitHealthy(10, TimeUnit.SECONDS);
    try {
      return controller.fetch(new FetcherContext.DefaultFetchContext(config, null, null, null, new FetchInput("in", null)), items::add);
    } finally {
      controller.stop(new FetcherContext.DefaultStopContext(config, null, null));
      manager.awaitStopped(10, TimeUnit.SECONDS);
      // Checked in the finally block, so even a failed fetch must leave a stop result.
      assertTrue(controller.getStopResult().isPresent());
    }
  }

  @Test
  void parsesEmittedContentIntoDocuments() throws Exception {
    Config config = new Config("test", "p");
    ContentFetcherController controller = controller(config);
    fetch(controller, config);
    assertTrue(controller.getStartResult().isPresent());
    // a.json yields k1, then a.json#1 for the record without a key (also written into key), then 3
    // from the numeric key, then its container; b.json follows, keeping tags as a list, then the
    // "next" candidate.
    assertEquals(String.join("\n",
        "Candidate[id=root]",
        "Document[id=k1, fields={_lw_container_id_s=a.json, source=test, title=one, key=k1}, metadata={}]",
        "Document[id=a.json#1, fields={_lw_container_id_s=a.json, source=test, title=two, key=a.json#1}, metadata={}]",
        "Document[id=3, fields={_lw_container_id_s=a.json, source=test, title=six, key=3}, metadata={}]",
        "Document[id=a.json, fields={source=test}, metadata={}, isContainer=true]",
        "Document[id=b.json#0, fields={_lw_container_id_s=b.json, title=three, key=b.json#0, tags=[x, y]}, metadata={}]",
        "Document[id=b.json, fields={}, metadata={}, isContainer=true]",
        "Candidate[id=next]"),
        items.stream().map(EmittedItem::toString).collect(Collectors.joining("\n")));
  }

  @Test
  void contentNeedsAParserId() throws Exception {
    Config config = new Config("test", null);
    // With a null parserId the run fails with a RuntimeException whose message starts "No parserId
    // set".
    RuntimeException e = assertThrows(RuntimeException.class, () -> fetch(controller(config), config));
    assertTrue(e.getMessage().startsWith("No parserId set"), e.getMessage());
  }
}
