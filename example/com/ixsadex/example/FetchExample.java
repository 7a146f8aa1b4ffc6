/*
 * Runs one connector job by hand, doing what a host platform would do around a plugin. main reads
 * a parser config from the first argument and wraps the remaining paths in a FilesFetcher. It
 * hands both to a ContentFetcherController, together with a pass-through Connector, a retryer
 * supplier and a parsing-component supplier. The calls run in a fixed order: start, wait for the
 * service manager to be healthy, fetch, then stop in a finally block and wait for shutdown. The
 * same print consumer is handed to start and fetch.
 */
package com.ixsadex.example;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParsingComponent;
import com.ixsadex.connectors.plugin.api.Connector;
import com.ixsadex.connectors.plugin.controller.ContentFetcherController;
import com.ixsadex.connectors.plugin.failsafe.FailsafeRetryer;
import com.ixsadex.connectors.service.ConnectorServiceManager;
import com.ixsadex.connectors.service.DefaultConnectorServiceManager;
import com.ixsadex.fusion.connector.plugin.api.RequestInfo;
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
import com.ixsadex.fusion.connector.plugin.api.job.JobRunInfo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Example: the host's part of a connector job run, as the platform that loads connector plugins would do it.
 * A small ContentFetcher emits a Content item for each file named on the command line; the ContentFetcherController
 * parses it with the parser config file given first, and each emitted item is printed. The parserId is the parser
 * config's id, or the system property {@code parserId}.
 */
public class FetchExample {

  /**
   * Connector configuration. main fixes the type to "files" and sets parserId from the parserId
   * system property, falling back to the parser config's id.
   */
  record Config(String type, String parserId) implements ConnectorConfig {
  }

  /**
   * Content fetcher over a fixed list of paths. start and stop return empty results, and each
   * fetch call emits every path again.
   */
  static class FilesFetcher implements ContentFetcher {
    private final List<Path> files;

    FilesFetcher(List<Path> files) {
      this.files = files;
    }

    @Override
    public StartResult start(StartContext ctx) {
      return new StartResult();
    }

    @Override
    public FetchResult fetch(FetchContext ctx) {
      for (Path file : files) {
        // Names the item by file name only, so two paths with the same file name in different
        // directories get the same name; the full path goes in the "path" field. The file is not
        // opened here: opening waits until the supplier is called.
        ctx.newContent(file.getFileName().toString(), () -> open(file))
            .withFields(Map.of("path", file.toString()))
            .emit();
      }
      return new FetchResult();
    }

    @Override
    public StopResult stop(StopContext ctx) {
      return new StopResult();
    }

    private static MetadataEnabledInputStream open(Path file) {
      try {
        // Files.probeContentType returns null when it cannot tell the type, so the stream may
        // carry a null content type.
        return new MetadataEnabledInputStream(Files.newInputStream(file), Files.probeContentType(file));
      } catch (IOException e) {
        // Rethrown unchecked because the Supplier that calls open cannot throw IOException.
        throw new UncheckedIOException(e);
      }
    }
  }

  public static void main(String[] args) throws Exception {
    // A missing first argument throws ArrayIndexOutOfBoundsException before anything starts.
    ParserConfig parserConfig = new ObjectMapper().readValue(new File(args[0]), ParserConfig.class);
    // With only the config argument this list is empty, and fetch emits no items.
    List<Path> files = Arrays.stream(args).skip(1).map(Path::of).collect(Collectors.toList());
    // Running with -DparserId=other selects the parser "other" instead of the config's own id.
    Config config = new Config("files", System.getProperty("parserId", parserConfig.getId()));
    // One registry is shared by the parsing component and the controller.
    MetricRegistry metrics = new MetricRegistry();
    // Connector that names the config class and runs each call directly on the calling thread,
    // with nothing around it.
    Connector connector = new Connector() {
      @Override
      public Class<? extends ConnectorConfig> getConfigClass() {
        return Config.class;
      }

      @Override
      public <T> T execute(Supplier<T> call) {
        return call.get();
      }
    };
    // The retryer and the parsing component are passed as suppliers; the retry settings come from
    // an empty anonymous RetryConfig.Properties.
    ContentFetcherController controller = new ContentFetcherController(connector, new FilesFetcher(files), config,
        () -> new FailsafeRetryer(new RetryConfig.Properties() {}),
        () -> Optional.of(new DefaultParsingComponent(parserConfig, metrics)), metrics, null, false);
    // Wraps the single controller. It is used only to wait for health or stop and to read a
    // failure cause.
    ConnectorServiceManager manager = new DefaultConnectorServiceManager(List.of(controller)) {};
    Consumer<EmittedItem> print = System.out::println;
    JobRunInfo jobRunInfo = new JobRunInfo();
    RequestInfo requestInfo = new RequestInfo();

    // start must come before awaitHealthy and fetch.
    controller.start(new FetcherContext.DefaultStartContext(config, jobRunInfo, requestInfo, null, false), print);
    // Waits at most 30 seconds for the controller to become healthy before fetching.
    manager.awaitHealthy(30, TimeUnit.SECONDS);
    try {
      controller.fetch(new FetcherContext.DefaultFetchContext(config, jobRunInfo, requestInfo, null,
          new FetchInput("files", null)), print);
    } catch (RuntimeException e) {
      // A runtime failure is printed, not rethrown, so main goes on to report the manager's
      // failure cause.
      System.out.println("Fetch failed: " + e.getMessage());
    } finally {
      // Runs in finally, so the controller is stopped whether fetch returned or threw.
      controller.stop(new FetcherContext.DefaultStopContext(config, jobRunInfo, requestInfo));
      manager.awaitStopped(30, TimeUnit.SECONDS);
    }
    // Printed only when the manager recorded a failure, after shutdown.
    manager.getFailureCause().ifPresent(cause -> System.out.println(cause.getMessage()));
  }
}
