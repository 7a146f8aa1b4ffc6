package com.ixsadex.fusion.connector.plugin.api.fetcher.result;

/**
 * What a plugin's {@code start} call returns.
 */
public class StartResult {
}
