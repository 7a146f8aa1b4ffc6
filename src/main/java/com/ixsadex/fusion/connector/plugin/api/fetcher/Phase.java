package com.ixsadex.fusion.connector.plugin.api.fetcher;

/**
 * The phase of a job run that a fetch belongs to, handed through to the plugin's fetch context.
 */
public class Phase {
}
