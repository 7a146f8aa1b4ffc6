package com.ixsadex.fusion.connector.plugin.api.fetcher.result;

/**
 * What a plugin's {@code stop} call returns.
 */
public class StopResult {
}
