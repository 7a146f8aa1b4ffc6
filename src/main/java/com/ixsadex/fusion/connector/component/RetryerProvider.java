/*
 * Injection Provider type that supplies Retryer instances for dependency binding.
 */
package com.ixsadex.fusion.connector.component;

import javax.inject.Provider;

@Deprecated
public interface RetryerProvider extends Provider<Retryer> {
}
