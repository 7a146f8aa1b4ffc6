package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.RequestInfo;
import com.ixsadex.fusion.connector.plugin.api.cache.CacheManager;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;
import com.ixsadex.fusion.connector.plugin.api.fetcher.Fetcher;
import com.ixsadex.fusion.connector.plugin.api.fetcher.Phase;
import com.ixsadex.fusion.connector.plugin.api.fetcher.context.FetcherContext;
import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.builders.AccessControlBuilder;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.security.AccessControl;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.security.DeleteAccessControlItem;
import com.ixsadex.fusion.connector.plugin.api.job.JobRunInfo;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Connector plugin that fetches Content.
 */
public interface ContentFetcher extends Fetcher<ContentFetcher.StartContext,
                                                ContentFetcher.FetchContext,
                                                ContentFetcher.StopContext> {

  /**
   * Start Context
   */
  class StartContext extends FetcherContext.DefaultStartContext {

    /**
     * Receives each emitted item together with this start context, so the consumer knows where it
     * came from.
     */
    private final BiConsumer<EmittedItem, StartContext> consumer;

    /**
     * A bound method reference to emit, handed to every emitter. Emitters call back through it, so
     * overriding emit affects all of them.
     */
    private final Consumer<EmittedItem> emittedItemConsumer = this::emit;

    /**
     * Instantiates a new StartContext
     *
     * @param connectorConfig         The original raw {@link ConnectorConfig} object for the connector.
     * @param jobRunInfo              Information about the job run, including ids and whether it is running only a single fetch.
     * @param requestInfo             The {@link RequestInfo} for the job run.
     * @param lastUsedConnectorConfig {@link ConnectorConfig} object last used for a completed job run.
     * @param consumer                The consumer for Fetcher-generated messages.
     * @param exclusiveExecution      Whether execution is exclusive.
     */
    public StartContext(final ConnectorConfig connectorConfig, final JobRunInfo jobRunInfo,
                        final RequestInfo requestInfo, final ConnectorConfig lastUsedConnectorConfig,
                        final BiConsumer<EmittedItem, StartContext> consumer, final boolean exclusiveExecution) {
      super(connectorConfig, jobRunInfo, requestInfo, lastUsedConnectorConfig, exclusiveExecution);
      this.consumer = consumer;
    }

    /**
     * Creates a {@link EmittedItem} {@link Emitter} for {@link Delete} type objects.
     *
     * @param id The ID of the {@link Delete} object.
     * @return A new {@link Emitter}
     */
    public Delete.Emitter newDelete(String id) {
      return Delete.emitter(id, this.emittedItemConsumer);
    }

    /**
     * Creates a {@link EmittedItem} {@link Emitter} for {@link Candidate} type objects.
     *
     * @param id The ID of the {@link Candidate} object.
     * @return A new {@link Emitter}
     */
    public Candidate.Emitter newCandidate(String id) {
      return Candidate.emitter(id, this.emittedItemConsumer);
    }

    /**
     * Passes this context along with the item so the consumer can tell which context emitted it.
     */
    protected void emit(EmittedItem item) {
      this.consumer.accept(item, this);
    }

  }

  /**
   * Stop Context
   */
  class StopContext extends FetcherContext.DefaultStopContext {
    /**
     * Instantiates a new StopContext
     *  @param connectorConfig The original raw {@link ConnectorConfig} object for the connector.
     * @param jobRunInfo      Information about the job run, including ids and whether it is running only a single fetch.
     * @param requestInfo     The {@link com.ixsadex.fusion.connector.plugin.api.RequestInfo} for the job run.
     */
    public StopContext(final ConnectorConfig connectorConfig, final JobRunInfo jobRunInfo,
                       final com.ixsadex.fusion.connector.plugin.api.RequestInfo requestInfo) {
      super(connectorConfig, jobRunInfo, requestInfo);
    }
  }

  /**
   * Fetch Context
   */
  class FetchContext extends FetcherContext.DefaultFetchContext {
    /**
     * Receives each emitted item together with this fetch context.
     */
    private final BiConsumer<EmittedItem, FetchContext> consumer;
    /**
     * Null when built with the six-argument constructor. In that case cache() throws.
     */
    private CacheManager<String> cacheManager;

    public FetchContext(final ConnectorConfig connectorConfig, final JobRunInfo jobRunInfo,
                        final RequestInfo requestInfo, final Phase phase, final FetchInput fetchInput,
                        final BiConsumer<EmittedItem, FetchContext> consumer) {
      super(connectorConfig, jobRunInfo, requestInfo, phase, fetchInput);
      this.consumer = consumer;
    }

    public FetchContext(final ConnectorConfig connectorConfig, final JobRunInfo jobRunInfo,
                        final RequestInfo requestInfo, final Phase phase, final FetchInput fetchInput,
                        final BiConsumer<EmittedItem, FetchContext> consumer, final CacheManager<String> cacheManager) {
      super(connectorConfig, jobRunInfo, requestInfo, phase, fetchInput);
      this.consumer = consumer;
      this.cacheManager = cacheManager;

      // The cache is initialised with the connector type only when a cache manager is supplied.
      if (cacheManager != null) {
        this.cacheManager.init(getConnectorConfig().type());
      }
    }

    protected void emit(EmittedItem item) {
      this.consumer.accept(item, this);
    }

    @Deprecated
    public void emitCandidate(String id) {
      // Emits with empty fields, a null target phase, null metadata and non-transient.
      emitCandidate(id, Collections.emptyMap());
    }

    /**
     * Emit a Candidate with an empty set of fields
     *
     * @param id          The ID that represents this candidate.
     * @param targetPhase The target phase of this candidate.
     */
    @Deprecated
    public void emitCandidate(String id, String targetPhase) {
      emitCandidate(id, targetPhase, null, null);
    }

    /**
     * Emit a Candidate with an initial set of fields
     *
     * @param id          The ID that represents this candidate.
     * @param targetPhase The target phase of this candidate.
     * @param fields      The set of fields.
     */
    @Deprecated
    public void emitCandidate(String id, String targetPhase, Map<String, Object> fields) {
      emitCandidate(id, targetPhase, fields, null);
    }

    /**
     * Emit a Candidate with an initial set of fields and metadata
     *
     * @param id          The ID that represents this candidate.
     * @param targetPhase The target phase of this candidate.
     * @param fields      The set of fields.
     * @param metadata    Metadata
     */
    @Deprecated
    public void emitCandidate(String id, String targetPhase, Map<String, Object> fields, Map<String, Object> metadata) {
      emitCandidate(id, targetPhase, fields, metadata, false);
    }

    /**
     * Emit a Candidate with an initial set of fields and metadata
     *
     * @param id          The ID that represents this candidate.
     * @param targetPhase The target phase of this candidate.
     * @param fields      The set of fields.
     * @param metadata    Metadata
     */
    @Deprecated
    public void emitCandidate(String id, String targetPhase, Map<String, Object> fields, Map<String, Object> metadata, boolean isTransient) {
      // Null targetPhase, fields or metadata from the shorter overloads are passed straight to the
      // candidate emitter.
      newCandidate(id)
          .withTargetPhase(targetPhase)
          .withFields(fields)
          .withMetadata(metadata)
          .withTransient(isTransient)
          .emit();
    }

    /**
     * Emit a Candidate with an initial set of fields
     *
     * @param id     The ID that represents this candidate.
     * @param fields The set of fields.
     */
    @Deprecated
    public void emitCandidate(String id, Map<String, Object> fields) {
      emitCandidate(id, fields, Collections.emptyMap());
    }

    /**
     * Emit a Candidate with an initial set of fields and metadata
     *
     * @param id       The ID that represents this candidate.
     * @param fields   The set of fields.
     * @param metadata Metadata
     */
    @Deprecated
    public void emitCandidate(String id, Map<String, Object> fields, Map<String, Object> metadata) {
      emitCandidate(id, null, fields, metadata);
    }

    /**
     * Emit a Candidate with an initial set of fields and metadata
     *
     * @param id          The ID that represents this candidate.
     * @param fields      The set of fields.
     * @param metadata    Metadata
     * @param isTransient set to true if the doc is transient
     */
    @Deprecated
    public void emitCandidate(String id, Map<String, Object> fields, Map<String, Object> metadata, boolean isTransient) {
      emitCandidate(id, null, fields, metadata, isTransient);
    }

    /**
     * Emit content for this candidate
     *
     * @param iss The data producing {@link InputStream} supplier.
     */
    @Deprecated
    public void emitContent(Supplier<InputStream> iss) {
      // The no-id overloads use the current FetchInput id, so they need a fetch input to be
      // present.
      emitContent(getFetchInput().getId(), iss, null, null);
    }

    /**
     * Emit content for the given {@code ID}.
     *
     * @param iss    The data producing {@link InputStream} supplier.
     * @param fields The fields.
     */
    @Deprecated
    public void emitContent(Supplier<InputStream> iss, Map<String, Object> fields) {
      emitContent(getFetchInput().getId(), iss, fields, null);
    }

    /**
     * Emit content for the given {@code ID}.
     *
     * @param iss      The data producing {@link InputStream} supplier.
     * @param fields   The fields.
     * @param metadata Metadata for the data.
     */
    @Deprecated
    public void emitContent(Supplier<InputStream> iss, Map<String, Object> fields, Map<String, Object> metadata) {
      emitContent(getFetchInput().getId(), iss, fields, metadata);
    }

    /**
     * Emit content for the given {@code ID}.
     *
     * @param id       The ID of this content.
     * @param iss      The data producing {@link InputStream} supplier.
     * @param fields   The fields.
     * @param metadata Metadata for the data.
     */
    @Deprecated
    public void emitContent(String id, Supplier<InputStream> iss, Map<String, Object> fields, Map<String, Object> metadata) {
      // Copies the fields so the emitter never shares the caller's map, and turns null into an
      // empty mutable map.
      if (fields == null) {
        fields = new HashMap<>();
      } else {
        fields = new HashMap<>(fields);
      }

      newContent(id, iss)
          .withFields(fields)
          .withMetadata(metadata)
          .emit();
    }

    /**
     * Emit a skip for the current {@link FetchInput}.
     *
     * @param conditions Conditions for skipping.
     */
    @Deprecated
    public void emitSkip(Set<String> conditions) {
      emitSkip(getFetchInput().getId(), conditions);
    }

    /**
     * Emit a skip for the given ID.
     *
     * @param id         The ID of this skip (usually a previous candidate's ID).
     * @param conditions Conditions for skipping.
     */
    @Deprecated
    public void emitSkip(String id, Set<String> conditions) {
      newSkip(id)
          .withConditions(conditions)
          .emit();
    }

    /**
     * Emit a delete for the current {@link FetchInput}.
     *
     * @param conditions Conditions for deleting.
     */
    @Deprecated
    public void emitDelete(Set<String> conditions) {
      emitDelete(getFetchInput().getId(), conditions);
    }

    /**
     * Emit a delete given by {@code id}.
     *
     * @param id         The ID of this delete (usually a previous candidate's ID).
     * @param conditions Conditions for deleting.
     */
    @Deprecated
    public void emitDelete(String id, Set<String> conditions) {
      // Emits a delete with no query fields; matchAll is false.
      emitDelete(id, conditions, null, false);
    }

    /**
     * Emit a delete for the current {@link FetchInput}.
     *
     * @param conditions Conditions for deleting.
     * @param fields     Set of key-value pairs to use as the delete query
     * @param matchAll   {@code true} if all key-value pairs must match, otherwise match is successful if any pair matches
     */
    @Deprecated
    public void emitDelete(Set<String> conditions, Map<String, Object> fields, boolean matchAll) {
      emitDelete(getFetchInput().getId(), conditions, fields, matchAll);
    }

    /**
     * Emit a delete given by {@code id}.
     *
     * @param id         The ID of this delete (usually a previous candidate's ID).
     * @param conditions Conditions for deleting.
     * @param fields     Set of key-value pairs to use as the delete query
     * @param matchAll   {@code true} if all key-value pairs must match, otherwise match is successful if any pair matches
     */
    @Deprecated
    public void emitDelete(String id, Set<String> conditions, Map<String, Object> fields, boolean matchAll) {
      newDelete(id)
          .withConditions(conditions)
          .withQuery(fields, matchAll)
          .emit();
    }

    /**
     * Emit an error for this candidate.
     *
     * @param errorMessage The error message.
     */
    @Deprecated
    public void emitError(String errorMessage) {
      emitError(getFetchInput().getId(), errorMessage);
    }

    /**
     * Emit an error for the given {@code ID}
     *
     * @param id           The ID of this error.
     * @param errorMessage The error message.
     */
    @Deprecated
    public void emitError(final String id, String errorMessage) {
      newError(id)
          .withError(errorMessage)
          .emit();
    }

    /**
     * Emit a Document.
     *
     * @param fields The fields for this document.
     */
    @Deprecated
    public void emitDocument(Map<String, Object> fields) {
      // Uses the current FetchInput id with null metadata. The id-taking overload below sets no
      // metadata at all.
      emitDocument(fields, null);
    }

    /**
     * Emit a Document.
     *
     * @param fields The fields for this document.
     */
    @Deprecated
    public void emitDocument(String id, Map<String, Object> fields) {
      newDocument(id)
          .fields(f -> f.merge(fields))
          .emit();
    }

    /**
     * Emit a Document.
     *
     * @param fields   The fields for this document.
     * @param metadata The metadata for this document.
     */
    @Deprecated
    public void emitDocument(Map<String, Object> fields, Map<String, Object> metadata) {
      newDocument(getFetchInput().getId())
          .fields(f -> f.merge(fields))
          .metadata(m -> m.merge(metadata))
          .emit();
    }

    /**
     * Emit a Checkpoint
     *
     * @param id       The ID of this checkpoint.
     * @param metadata The metadata for this checkpoint.
     */
    @Deprecated
    public void emitCheckpoint(String id, Map<String, Object> metadata) {
      newCheckpoint(id)
          .withMetadata(metadata)
          .emit();
    }

    /**
     * The field initialiser runs before the constructor body. The reference is therefore ready
     * before any method can emit.
     */
    private final Consumer<EmittedItem> emittedItemConsumer = this::emit;

    public Candidate.Emitter newCandidate(final String id) {
      return Candidate.emitter(id, this.emittedItemConsumer);
    }

    public AccessControlBuilder.Emitter newAccessControl(final String id) {
      return AccessControl.emitter(id, this.emittedItemConsumer);
    }

    public DeleteAccessControlItem.Emitter newDeleteAccessControlItem() {
      // The no-argument emitter factories all target the current FetchInput id.
      return newDeleteAccessControlItem(getFetchInput().getId());
    }

    public DeleteAccessControlItem.Emitter newDeleteAccessControlItem(final String id) {
      return DeleteAccessControlItem.emitter(id, this.emittedItemConsumer);
    }

    public Checkpoint.Emitter newCheckpoint(final String id) {
      return Checkpoint.emitter(id, this.emittedItemConsumer);
    }

    public Checkpoint.Emitter newCheckpoint() {
      return newCheckpoint(getFetchInput().getId());
    }

    @Deprecated
    public Error.Emitter newError(final String id) {
      // Both newError variants attach the fetch input's retry properties. This one leaves the
      // error message null, to be set later with withError.
      return Error.emitter(id, null, getFetchInput().getRetryProperties(), this.emittedItemConsumer);
    }

    public Error.Emitter newError(final String id, final String error) {
      return Error.emitter(id, error, getFetchInput().getRetryProperties(), this.emittedItemConsumer);
    }

    @Deprecated
    public Error.Emitter newError() {
      return newError(getFetchInput().getId());
    }

    public Skip.Emitter newSkip(final String id) {
      return Skip.emitter(id, this.emittedItemConsumer);
    }

    public Skip.Emitter newSkip() {
      return newSkip(getFetchInput().getId());
    }

    public Delete.Emitter newDelete(final String id) {
      return Delete.emitter(id, this.emittedItemConsumer);
    }

    public Delete.Emitter newDelete() {
      return newDelete(getFetchInput().getId());
    }

    public Document.Emitter newDocument(final String id) {
      return Document.emitter(id, this.emittedItemConsumer);
    }

    public Document.Emitter newDocument() {
      return newDocument(getFetchInput().getId());
    }

    @Deprecated
    public Content.Emitter newContent(final String id, final Supplier<InputStream> iss) {
      return Content.emitter(id, iss, this.emittedItemConsumer);
    }

    /**
     * The InputStream overload returns a ContentEmitter, while the Supplier overloads return an
     * Emitter.
     */
    public Content.ContentEmitter newContent(String id, InputStream is) {
      return Content.emitter(id, is, this.emittedItemConsumer);
    }

    public Content.Emitter newContent(Supplier<InputStream> iss) {
      return newContent(getFetchInput().getId(), iss);
    }

    public DocumentAcl.Emitter newDocumentAcl(final String id) {
      return DocumentAcl.emitter(id, this.emittedItemConsumer);
    }

    public CacheManager<String> cache() {
      // Fails fast when no cache manager was supplied at construction, rather than returning null.
      if (cacheManager == null) {
        throw new RuntimeException("Cache component not initialized.");
      }
      return cacheManager;
    }

  }
}
