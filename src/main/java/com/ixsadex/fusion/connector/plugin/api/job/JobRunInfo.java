package com.ixsadex.fusion.connector.plugin.api.job;

/**
 * The job run that a plugin call belongs to, handed through to the plugin's contexts.
 */
public class JobRunInfo {
}
