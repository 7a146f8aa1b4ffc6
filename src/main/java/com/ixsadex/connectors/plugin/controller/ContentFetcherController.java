/*
 * Wraps a ContentFetcher so a connector service can drive it through start, fetch and stop, and
 * turns each emitted item into what the downstream consumer receives. start stores the caller's
 * context and consumer before delegating to the inherited start; startUp reads them to run
 * fetcher.start, and shutDown runs fetcher.stop with the context saved by stop. Every fetcher call
 * goes through doCall, which counts pending calls per CallType and records the latest call type in
 * currentCallType. Content items are parsed into Documents, with retries, by the parsing
 * component, followed by a container document; other items are passed through unchanged. Parsing
 * checks currentCallType and the running state so it can abandon a stream once the controller is
 * no longer fetching.
 */
package com.ixsadex.connectors.plugin.controller;

import com.codahale.metrics.MetricRegistry;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.common.pipeline.PipelineField;
import com.ixsadex.apollo.parsing.MetadataEnabledDocumentEmitter;
import com.ixsadex.apollo.pipeline.parse.api.DocumentEmitter;
import com.ixsadex.apollo.pipeline.parse.api.ErrorHandler;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.ParsingComponent;
import com.ixsadex.apollo.pipeline.parse.impl.DefaultParserContext;
import com.ixsadex.connectors.plugin.Logging;
import com.ixsadex.connectors.plugin.api.Connector;
import com.ixsadex.connectors.service.AbstractConnectorService;
import com.ixsadex.fusion.connector.component.Retryer;
import com.ixsadex.fusion.connector.component.RetryerProvider;
import com.ixsadex.fusion.connector.plugin.api.cache.CacheManager;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;
import com.ixsadex.fusion.connector.plugin.api.content.MetadataEnabledInputStream;
import com.ixsadex.fusion.connector.plugin.api.fetcher.context.FetcherContext;
import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.FetchResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StartResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StopResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.Content;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.ContentFetcher;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.Document;
import com.ixsadex.fusion.schema.ModelGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

public class ContentFetcherController extends AbstractConnectorService implements FetcherController {
  private static final Logger logger = LoggerFactory.getLogger(ContentFetcherController.class);

  /**
   * Field name that ContentFetcherDocumentEmitter puts on every parsed document, holding the id of
   * the Content it came from.
   */
  public static final String LW_CONTAINER_ID_FIELD = "_lw_container_id_s";

  private final ContentFetcher fetcher;
  private final ConnectorConfig connectorConfig;
  private final Retryer retryer;
  private final boolean pluginParsingEnabled;
  private final ParsingComponent parsingComponent;
  /**
   * Released once by stop; run waits on it one second at a time.
   */
  private final CountDownLatch stopping = new CountDownLatch(1);
  /**
   * One counter per CallType, all created in the constructor, so lookups by any CallType never
   * return null; doCall raises and lowers them, and the FETCH counter backs getPendingFetchCount
   * and isWorking.
   */
  private final Map<CallType, AtomicLong> pendingCounters;
  /**
   * Overwritten with the current time by checkIn.
   */
  private final AtomicReference<Instant> lastCheckInTime = new AtomicReference<>(Instant.now());
  protected final MetricRegistry metricRegistry;
  private final Connector connector;
  private final CacheManager<String> cacheManager;
  private final boolean exclusiveExecution;

  private ContentFetcher.StartContext startContext;
  private ContentFetcher.StopContext stopContext;
  /**
   * Written by doCall on every call and never cleared; parsing compares it with FETCH, so a later
   * START or STOP call makes running parses cancel their streams.
   */
  protected final AtomicReference<CallType> currentCallType = new AtomicReference<>();

  private StartResult startResult;
  private StopResult stopResult;
  /**
   * Set by start before the inherited start runs, because startUp reads both this and
   * fetcherStartContext.
   */
  private Consumer<EmittedItem> startConsumer;
  private FetcherContext.StartContext fetcherStartContext;

  public ContentFetcherController(Connector connector, ContentFetcher fetcher, ConnectorConfig connectorConfig,
                                  RetryerProvider retryerProvider,
                                  Provider<Optional<ParsingComponent>> parsingComponentProvider,
                                  MetricRegistry metricRegistry,
                                  CacheManager<String> cacheManager,
                                  boolean exclusiveExecution) {
    this.connector = connector;
    this.fetcher = fetcher;
    this.connectorConfig = connectorConfig;
    this.retryer = retryerProvider.get();
    // The retry-if check returns false once isStopping is true, so emission retries cease during
    // shutdown; IOException and RuntimeException failures are the ones configured for retry.
    this.retryer
            .withRetryIf(t -> {
              if (isStopping()) {
                return false;
              } else {
                return true;
              }
            })
            .withRetryOn(throwable -> throwable instanceof IOException)
            .withRetryOn(throwable -> throwable instanceof RuntimeException);
    // With no parsing component this field is null; emitContent only reaches it when
    // pluginParsingEnabled is true.
    this.parsingComponent = parsingComponentProvider.get().orElse(null);
    // Parsing is enabled only when a component is present and the connector config names a
    // non-empty parserId.
    this.pluginParsingEnabled = parsingComponentProvider.get().isPresent() && (!Strings.isNullOrEmpty(connectorConfig.parserId()));
    this.metricRegistry = metricRegistry;
    this.pendingCounters = Arrays.stream(CallType.values())
            .map(ct -> new AbstractMap.SimpleEntry<>(ct, new AtomicLong()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    this.cacheManager = cacheManager;
    this.exclusiveExecution = exclusiveExecution;
  }

  protected void checkIn() {
    lastCheckInTime.set(Instant.now());
  }

  @Override
  protected void startUp() throws Exception {
    // A previously used config, when present, is rebuilt into this connector's config class;
    // otherwise null is passed to the start context.
    ConnectorConfig lastUsedConfig = fetcherStartContext.getLastUsedConnectorConfig().isPresent()
            ? ModelGenerator.regenerate(fetcherStartContext.getLastUsedConnectorConfig().get(), connector.getConfigClass())
            : null;
    this.startContext = new ContentFetcher.StartContext(
            fetcherStartContext.getConnectorConfig(),
            fetcherStartContext.getJobRunInfo(),
            fetcherStartContext.getRequestInfo(),
            lastUsedConfig,
            (ei, fc) -> startConsumer.accept(ei),
            exclusiveExecution);
    // Wrapped in doCall so START becomes the current call type for the duration of fetcher.start.
    startResult = doCall(CallType.START, () -> connector.execute(() -> fetcher.start(startContext)));
  }

  @Override
  public void start(FetcherContext.StartContext context, Consumer<EmittedItem> consumer) {
    this.fetcherStartContext = context;
    this.startConsumer = consumer;
    super.start();
  }

  @Override
  public Optional<StartResult> getStartResult() {
    return Optional.ofNullable(startResult);
  }

  @Override
  public void run() throws Exception {
    try {
      // The one-second timeout means the service state checks run at least once per second even if
      // the latch is never released; the loop ends on the latch, a stop request, or a state other
      // than running.
      while (!stopping.await(1, TimeUnit.SECONDS) &&
              !isStopping() && isRunning() && !isFailed() && !isTerminated()) {
        // do nothing
      }
    } catch (InterruptedException e) {
      // Restores the interrupt flag before rethrowing, so callers up the stack can still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }

  @Override
  protected void shutDown() throws Exception {
    // Uses the stopContext built in stop, which must therefore run before the inherited stop
    // reaches this method.
    stopResult = doCall(CallType.STOP, () -> connector.execute(() -> fetcher.stop(stopContext)));
  }

  @Override
  public void stop(FetcherContext.StopContext context) {
    this.stopContext = new ContentFetcher.StopContext(
            context.getConnectorConfig(), context.getJobRunInfo(), context.getRequestInfo());
    super.stop();
    // Counted down after the inherited stop so run's wait returns and the run loop exits.
    stopping.countDown();
  }

  @Override
  public Optional<StopResult> getStopResult() {
    return Optional.ofNullable(stopResult);
  }

  /**
   * The counter is raised after the call type is set and lowered in finally, so it returns to its
   * prior value even when the supplier throws; concurrent fetches can push the FETCH count above
   * one.
   */
  protected <T> T doCall(CallType callType, Supplier<T> supplier) {
    try {
      currentCallType.set(callType);
      pendingCounters.get(callType).incrementAndGet();
      return supplier.get();
    } finally {
      pendingCounters.get(callType).decrementAndGet();
    }
  }

  @Override
  public FetchResult fetch(FetcherContext.FetchContext context, Consumer<EmittedItem> consumer) {
    // The emit callback builds a fresh result consumer for every emitted item, bound to this
    // fetch's context and consumer.
    return doCall(CallType.FETCH, () -> {
      final ContentFetcher.FetchContext contentContext = new ContentFetcher.FetchContext(context.getConnectorConfig(),
              context.getJobRunInfo(),
              context.getRequestInfo(),
              context.getPhase(),
              context.getFetchInput(),
              (ei ,fc) -> newResultConsumer(context, consumer)
                      .accept(ei, fc),
              cacheManager);
      return connector.execute(() -> fetcher.fetch(contentContext));
    });
  }

  @Override
  public long getPendingFetchCount() {
    return pendingCounters.get(CallType.FETCH).get();
  }

  @Override
  public boolean isWorking() {
    return getPendingFetchCount() > 0;
  }

  @VisibleForTesting
  public BiConsumer<EmittedItem, ContentFetcher.FetchContext> newResultConsumer(final FetcherContext.FetchContext context,
                                                                                final Consumer<EmittedItem> emitConsumer) {
    return (item, ctx) -> {
      // An empty id is used when there is no fetch input; it only appears in the diagnostic log
      // line.
      final String inputId = context.getFetchInput() == null ? "" : context.getFetchInput().getId();
      try {
        Logging.diagnostics(() -> {
          if (!isRunning()) {
            logger.info("Controller not running; can't process item!");
          } else {
            logger.info("Input id={} produced emit item: type={} id={}", inputId, item.getClass().getSimpleName(), item.getId());
          }
        });
        if (item instanceof Content) {
          // Content can only be turned into documents by a named parser, so a missing parserId
          // fails the emission.
          if (Strings.isNullOrEmpty(connectorConfig.parserId())) {
            throw new RuntimeException("No parserId set - either set a parserId or parse this data directly");
          }
          Stopwatch watch = Stopwatch.createStarted();
          emitContentWithRetries((Content) item, emitConsumer);
          Logging.diagnostics(() -> logger.info("Processing emitted item {} -> {} in {} ms", item.getClass().getSimpleName(),
                  item.getId(), watch.stop().elapsed(TimeUnit.MILLISECONDS)));
        } else {
          emitConsumer.accept(item);
        }
      } catch (Throwable t) {
        // Unchecked throwables propagate as they are; checked ones are wrapped in a
        // RuntimeException.
        Throwables.throwIfUnchecked(t);
        throw new RuntimeException(t);
      }
    };
  }

  private void emitContentWithRetries(Content content, Consumer<EmittedItem> emitConsumer) {
    // A Content without a stream supplier produces no documents at all, not even a container
    // document.
    final Supplier<InputStream> iss = content.getInputStreamSupplier();
    if (iss != null) {
      try {
        // Each attempt calls the supplier again for a new stream, so documents emitted before a
        // failed attempt can be emitted again on the next attempt.
        retryer.run(() -> emitContent(ModelGenerator.randomId(), content, emitConsumer, iss));
      } catch (Exception e) {
        // With diagnostic logging the full stack trace is logged; otherwise only the root cause
        // message.
        if (connectorConfig.diagnosticLogging().equals(true)) {
          logger.warn("Retries exceeded for id=" + content.getId()
                  + " - execution failed, or stopping?=" + isStopping(), e);
        } else {
          logger.warn("Retries exceeded id=" + content.getId() + " - execution failed, or stopping?={}; error={}",
                  isStopping(), Throwables.getRootCause(e).getMessage());
        }
        Throwables.throwIfUnchecked(e);
        throw new RuntimeException(e);
      }
    }
  }

  private void emitContent(String streamId, Content content, Consumer<EmittedItem> emitConsumer, Supplier<InputStream> iss) {
    // When plugin parsing is off the content is logged and dropped without emitting anything.
    if (pluginParsingEnabled) {
      parseAndEmitDocuments(content, emitConsumer, iss);
    } else {
      logger.warn("Plugin parsing is not enabled; skipping item: {}", content.getId());
    }
  }

  private void parseAndEmitDocuments(Content content, Consumer<EmittedItem> emitConsumer, Supplier<InputStream> iss) {
    DefaultParserContext context = new DefaultParserContext();
    context.setInitialResourceName(content.getResourceName());
    // Shared with the document emitter, which sets it from the first parsed document; read after
    // parsing to decide whether to emit the container document.
    final AtomicBoolean parsedItemIsSelfParent = new AtomicBoolean();
    try (InputStream is = iss.get()) {
      // A content type carried by the stream is passed to the parser context.
      if (is instanceof MetadataEnabledInputStream) {
        Optional<String> contentType = ((MetadataEnabledInputStream) is).getContentType();
        contentType.ifPresent(context::setContentType);
      }

      AtomicBoolean cancelled = new AtomicBoolean();
      DocumentEmitter documentEmitter = new ContentFetcherDocumentEmitter(content, parsedItemIsSelfParent, parsingComponent, emittedItem -> {
        // once the controller is no longer fetching, drain the stream and tell the parser to stop
        if (isStopping() || !isRunning() || currentCallType.get() != CallType.FETCH) {
          // Only the first emission after cancellation drains and closes the stream; later
          // emissions while the condition still holds are dropped without being emitted or thrown.
          if (cancelled.compareAndSet(false, true)) {
            logger.warn("Controller is stopping or not running; closing content stream.");
            try {
              StreamUtils.drain(is);
              is.close();
              // Thrown whether or not the drain succeeds, to tell the parser to stop as an
              // accepted outcome.
              throw new ParsingComponent.StreamClosedAcceptably();
            } catch (IOException e) {
              throw new ParsingComponent.StreamClosedAcceptably();
            }
          }
        } else {
          emitConsumer.accept(emittedItem);
        }
      });
      // Parse errors reported to this handler are logged, not emitted downstream.
      ErrorHandler errorHandler = new ContentFetcherErrorHandler(emitConsumer);

      parsingComponent.parse(is, context, documentEmitter, errorHandler);

    } catch (Exception e) {
      // A failure here skips the container document below and propagates to the retryer.
      Throwables.throwIfUnchecked(e);
      throw new RuntimeException(e);
    }

    // emit the container document itself unless the first parsed document already stands for it
    if (!parsedItemIsSelfParent.get()) {
      // The container document reuses the content's id, fields and metadata and is flagged as a
      // container.
      emitConsumer.accept(Document.builder(content.getId())
              .fields(f -> f.merge(content.getFields()))
              .metadata(m -> m.merge(content.getMetadata()))
              .withIsContainer(true).build());
    }
  }

  protected enum CallType {
    START,
    FETCH,
    STOP
  }

  @VisibleForTesting
  static class ContentFetcherDocumentEmitter implements DocumentEmitter {
    private final Content content;
    private final AtomicBoolean parsedItemIsSelfParent;
    private final AtomicBoolean isFirstEmitDocumentInvocation;
    private final ParsingComponent parsingComponent;
    private final MetadataEnabledDocumentEmitter metadataEnabledEmitter;
    private final Consumer<EmittedItem> emitConsumer;

    public ContentFetcherDocumentEmitter(Content content,
                                         AtomicBoolean parsedItemIsSelfParent,
                                         ParsingComponent parsingComponent,
                                         Consumer<EmittedItem> emitConsumer) {
      this.content = content;
      this.parsedItemIsSelfParent = parsedItemIsSelfParent;
      // Starts true so only the first emitDocument call sets parsedItemIsSelfParent.
      this.isFirstEmitDocumentInvocation = new AtomicBoolean(true);
      this.parsingComponent = parsingComponent;
      this.metadataEnabledEmitter = new MetadataEnabledDocumentEmitter(parsingComponent.getParserConfig().getIdField());
      this.emitConsumer = emitConsumer;
    }

    @Override
    public void emitDocument(PipelineDocument inputDoc, ParserContext ctx) {
      // Parsed fields and the id come from the document returned here, not the raw input.
      PipelineDocument doc = metadataEnabledEmitter.apply(inputDoc, ctx);

      // check if the first parsed document has the same resource name as the container document
      if (isFirstEmitDocumentInvocation.compareAndSet(true, false)) {
        parsedItemIsSelfParent.set(Objects.equals(content.getResourceName(), ctx.getAbsoluteResourceName()));
      }

      // Merge parent field/value pairs with parsed field/value pairs:
      Map<String, Object> fields = Optional.ofNullable(content.getFields()).map(HashMap::new).orElse(Maps.newHashMap());
      fields.put(LW_CONTAINER_ID_FIELD, content.getId());
      // Fields are grouped by name; for example two "author" fields with values a and b become an
      // Object array {a, b}, while a single one stays a scalar.
      doc.getFlattenedFields().stream()
              .collect(Collectors.groupingBy(PipelineField::getName))
              .entrySet()
              .forEach(entry -> addValuesToMap(fields, entry.getKey(), entry.getValue()));

      Map<String, Object> metadata = Optional.ofNullable(content.getMetadata()).map(HashMap::new).orElse(Maps.newHashMap());

      Document.Builder builder = Document
              .builder(getParsedDocId(ctx, doc))
              .withParentId(content.getParentId())
              .fields(f -> f.merge(fields))
              .metadata(m -> m.merge(metadata))
              .withACLs(content.getAcls())
              .withDenyACLs(content.getDenyAcls());

      if (content.isUpdateACLsOnAncestorChange()) {
        builder = builder.withUpdateACLsOnAncestorChange();
      }

      final Document document = builder.build();

      // The failure is logged and rethrown, so the parser and the retry logic above still see it.
      try {
        logger.debug("Emitting parsed document: {}", document.getId());
        emitConsumer.accept(document);
      } catch (Exception e) {
        logger.warn("Error while emitting content: type={}, message={}", e.getClass().getCanonicalName(), e.getMessage());
        throw e;
      }
    }

    private void addValuesToMap(Map<String, Object> map, String key, List<PipelineField> fields) {
      if (fields == null || fields.isEmpty())
        return;

      // One value is stored as itself, several as an array, so a field's stored type depends on
      // how many values the parser produced.
      if (fields.size() == 1) {
        map.put(key, fields.iterator().next().getValue());
      } else {
        map.put(key, fields.stream().map(PipelineField::getValue).toArray());
      }
    }

    /**
     * Uses the first value of the parser's configured id field when both the field name and value
     * are non-empty; otherwise the absolute resource name, so a document with no id value is keyed
     * by its location.
     */
    private String getParsedDocId(ParserContext ctx, PipelineDocument doc) {
      String idFieldName = parsingComponent.getParserConfig().getIdField();
      if (!Strings.isNullOrEmpty(idFieldName)) {
        String idFieldValue = Objects.toString(doc.getFirstFieldValue(idFieldName), null);
        if (!Strings.isNullOrEmpty(idFieldValue)) {
          return idFieldValue;
        }
      }
      return ctx.getAbsoluteResourceName();
    }
  }

  private static class ContentFetcherErrorHandler implements ErrorHandler {
    private final Consumer<EmittedItem> emitConsumer;

    public ContentFetcherErrorHandler(Consumer<EmittedItem> emitConsumer) {
      this.emitConsumer = emitConsumer;
    }

    @Override
    public void emitError(IOException err, ParserContext ctx) {
      // With debug logging the full exception is logged; otherwise only its root cause message, at
      // warn level.
      if (logger.isDebugEnabled()) {
        logger.debug("Parsing error", err);
      } else {
        logger.warn("Parsing error: {}", Throwables.getRootCause(err).getMessage());
      }
    }
  }
}
