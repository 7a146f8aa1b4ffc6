package com.ixsadex.fusion.connector.plugin.api.fetcher.result;

/**
 * What a plugin's {@code fetch} call returns.
 */
public class FetchResult {
}
