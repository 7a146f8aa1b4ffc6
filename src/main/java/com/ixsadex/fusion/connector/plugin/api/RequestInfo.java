package com.ixsadex.fusion.connector.plugin.api;

/**
 * The request that started a job run, handed through to the plugin's contexts.
 */
public class RequestInfo {
}
