package com.ixsadex.fusion.connector.plugin.api.cache;

/**
 * A cache that the platform hands to a plugin's fetch context.
 *
 * @param <T> the type of the cached values
 */
public interface CacheManager<T> {

  /** Prepares the cache for the connector of the given type. */
  void init(String connectorType);
}
