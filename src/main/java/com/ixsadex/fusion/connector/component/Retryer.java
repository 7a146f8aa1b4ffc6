/*
 * Contract for running callables and runnables with retries, where withRetryOn and withRetryIf
 * refine which failures retry and return a retryer for chaining.
 */
package com.ixsadex.fusion.connector.component;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

@Deprecated
public interface Retryer {
  <T> T get(Callable<T> callable);

  void run(CheckedRunnable runnable);

  Retryer withRetryOn(Predicate<Throwable> throwablePredicate);

  <T> Retryer withRetryIf(Predicate<T> predicate);
}
