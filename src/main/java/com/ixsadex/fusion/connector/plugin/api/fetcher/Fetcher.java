package com.ixsadex.fusion.connector.plugin.api.fetcher;

import com.ixsadex.fusion.connector.plugin.api.fetcher.context.FetcherContext;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.FetchResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StartResult;
import com.ixsadex.fusion.connector.plugin.api.fetcher.result.StopResult;

/**
 * A connector plugin: started once per job run, then asked to fetch each input, then stopped.
 */
public interface Fetcher<S extends FetcherContext.StartContext, F extends FetcherContext.FetchContext,
        T extends FetcherContext.StopContext> {

  StartResult start(S startContext);

  FetchResult fetch(F fetchContext);

  StopResult stop(T stopContext);
}
