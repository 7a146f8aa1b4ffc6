/*
 * Defines the contexts passed to a fetcher's start, fetch and stop calls, with plain
 * implementations of each. Every context carries the connector config, the job run info and the
 * request info, which DefaultContext holds. The start context adds the previous run's config, and
 * the fetch context adds the phase and the input. The default classes only store what their
 * constructors are given.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.context;

import com.ixsadex.fusion.connector.plugin.api.RequestInfo;
import com.ixsadex.fusion.connector.plugin.api.config.ConnectorConfig;
import com.ixsadex.fusion.connector.plugin.api.fetcher.Phase;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.content.FetchInput;
import com.ixsadex.fusion.connector.plugin.api.job.JobRunInfo;

import java.util.Optional;

/**
 * The contexts of a fetcher's calls. They don't extend this interface, so that its member types don't hide the
 * plugin's own context classes of the same names.
 */
public interface FetcherContext {

  /** What every fetcher call knows about its job run. */
  interface Base {
    /**
     * These three getters are shared by every call type, so code written against Base works with
     * any of the contexts.
     */
    ConnectorConfig getConnectorConfig();

    JobRunInfo getJobRunInfo();

    RequestInfo getRequestInfo();
  }

  interface StartContext extends Base {
    /** The config of the last completed job run, if any. */
    Optional<ConnectorConfig> getLastUsedConnectorConfig();
  }

  interface FetchContext extends Base {
    Phase getPhase();

    /** The input to fetch. */
    FetchInput getFetchInput();
  }

  interface StopContext extends Base {
  }

  /**
   * Holds the three values common to all contexts; each subclass passes them up and adds its own.
   */
  abstract class DefaultContext implements Base {
    private final ConnectorConfig connectorConfig;
    private final JobRunInfo jobRunInfo;
    private final RequestInfo requestInfo;

    /**
     * The constructor is protected, so only subclasses create a DefaultContext.
     */
    protected DefaultContext(ConnectorConfig connectorConfig, JobRunInfo jobRunInfo, RequestInfo requestInfo) {
      this.connectorConfig = connectorConfig;
      this.jobRunInfo = jobRunInfo;
      this.requestInfo = requestInfo;
    }

    @Override
    public ConnectorConfig getConnectorConfig() {
      return connectorConfig;
    }

    @Override
    public JobRunInfo getJobRunInfo() {
      return jobRunInfo;
    }

    @Override
    public RequestInfo getRequestInfo() {
      return requestInfo;
    }
  }

  class DefaultStartContext extends DefaultContext implements StartContext {
    private final ConnectorConfig lastUsedConnectorConfig;
    private final boolean exclusiveExecution;

    public DefaultStartContext(ConnectorConfig connectorConfig, JobRunInfo jobRunInfo, RequestInfo requestInfo,
                               ConnectorConfig lastUsedConnectorConfig, boolean exclusiveExecution) {
      super(connectorConfig, jobRunInfo, requestInfo);
      this.lastUsedConnectorConfig = lastUsedConnectorConfig;
      this.exclusiveExecution = exclusiveExecution;
    }

    @Override
    public Optional<ConnectorConfig> getLastUsedConnectorConfig() {
      // A null last config, as when no run has completed, reads as an empty Optional.
      return Optional.ofNullable(lastUsedConnectorConfig);
    }
  }

  class DefaultFetchContext extends DefaultContext implements FetchContext {
    private final Phase phase;
    private final FetchInput fetchInput;

    public DefaultFetchContext(ConnectorConfig connectorConfig, JobRunInfo jobRunInfo, RequestInfo requestInfo,
                               Phase phase, FetchInput fetchInput) {
      super(connectorConfig, jobRunInfo, requestInfo);
      this.phase = phase;
      this.fetchInput = fetchInput;
    }

    @Override
    public Phase getPhase() {
      return phase;
    }

    @Override
    public FetchInput getFetchInput() {
      return fetchInput;
    }
  }

  /**
   * Adds nothing to the base context; its purpose is to give stop calls a context type of their
   * own.
   */
  class DefaultStopContext extends DefaultContext implements StopContext {
    public DefaultStopContext(ConnectorConfig connectorConfig, JobRunInfo jobRunInfo, RequestInfo requestInfo) {
      super(connectorConfig, jobRunInfo, requestInfo);
    }
  }
}
