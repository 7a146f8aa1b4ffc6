/*
 * Runs calls through a Failsafe retry policy built from a RetryConfig.Properties. The policy's
 * retry test reads the mutable retryOnPredicates list each time a call fails, so predicates added
 * with withRetryOn after construction still take effect. A throwable is retried if a predicate
 * accepts it; otherwise, when exclusion regexes are configured, it is retried unless an exclusion
 * matches its class name or message. The shared DEFAULT instance has no config and zero retries,
 * so each call runs once.
 */
package com.ixsadex.connectors.plugin.failsafe;

import com.google.common.base.Strings;
import com.ixsadex.fusion.connector.component.CheckedRunnable;
import com.ixsadex.fusion.connector.component.Retryer;
import com.ixsadex.fusion.connector.plugin.api.config.RetryConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.FailsafeException;
import net.jodah.failsafe.RetryPolicy;

public class FailsafeRetryer implements Retryer {
  private final RetryConfig.Properties retryConfig;
  private final RetryPolicy retryPolicy;
  /**
   * Read lazily by the retry test, so its contents at failure time decide the outcome, not its
   * contents at construction.
   */
  private List<Predicate<Throwable>> retryOnPredicates = new ArrayList<>();

  public static FailsafeRetryer DEFAULT = new FailsafeRetryer();

  private FailsafeRetryer() {
    this.retryConfig = null;
    this.retryPolicy = new RetryPolicy().withMaxRetries(0);
  }

  public FailsafeRetryer(RetryConfig.Properties retryConfig) {
    this.retryConfig = retryConfig;
    this.retryPolicy = new RetryPolicy();
    // Delay starts at delayMs and is multiplied by delayFactor after each attempt, capped at
    // maxDelayTimeMs: 100, factor 2, max 500 gives 100, 200, 400, 500. Retrying stops at
    // maxRetries or once maxTimeLimitMs has passed, whichever comes first.
    retryPolicy.withBackoff(retryConfig.delayMs(), retryConfig.maxDelayTimeMs(), TimeUnit.MILLISECONDS, retryConfig.delayFactor())
      .withMaxRetries(retryConfig.maxRetries())
      .withMaxDuration(retryConfig.maxTimeLimitMs(), TimeUnit.MILLISECONDS)
      .retryOn(throwable -> {
        if (!retryOnPredicates.isEmpty()) {
          Optional<Predicate<Throwable>> first = retryOnPredicates.stream().filter(throwablePredicate -> throwablePredicate.test(throwable)).findAny();
          if (first.isPresent()) {
            return true;
          }

          // With predicates present, no match and no exclusions, the failure is not retried; if
          // exclusions exist, it falls through and is retried unless excluded.
          if (isCollectionNullOrEmpty(retryConfig.errorExclusions())) {
            return false;
          }
        }
        // No predicates and no exclusions means every failure is retried.
        if (isCollectionNullOrEmpty(retryConfig.errorExclusions())) {
          return true;
        }
        for (String doNotRetryExceptionRegex : retryConfig.errorExclusions()) {
          Pattern pattern = Pattern.compile(doNotRetryExceptionRegex);
          // matches() needs the whole name to match, so ".*Timeout.*" matches
          // java.net.SocketTimeoutException but "Timeout" does not.
          if (pattern.matcher(throwable.getClass().getCanonicalName()).matches()) {
            return false;
          }

          // The message is tested only when non-empty, with the same full-match rule.
          if (!Strings.isNullOrEmpty(throwable.getMessage()) && pattern.matcher(throwable.getMessage()).matches()) {
            return false;
          }
        }
        return true;
      });
  }

  private <E> boolean isCollectionNullOrEmpty(Collection<E> collection) {
    return collection == null || collection.isEmpty();
  }

  @Override
  public <T> T get(Callable<T> callable) {
    try {
      return Failsafe.with(retryPolicy).get(callable);
    } catch (FailsafeException e) {
      // FailsafeException passes through unchanged, and any other RuntimeException escaping the
      // call is wrapped, so callers catch one type.
      throw e;
    } catch (RuntimeException e) {
      throw new FailsafeException(e);
    }
  }

  @Override
  public void run(CheckedRunnable runnable) {
    try {
      Failsafe.with(retryPolicy).run(() -> runnable.run());
    } catch (FailsafeException e) {
      throw e;
    } catch (RuntimeException e) {
      throw new FailsafeException(e);
    }
  }

  @Override
  public Retryer withRetryOn(Predicate<Throwable> throwablePredicate) {
    this.retryOnPredicates.add(throwablePredicate);
    return this;
  }

  @Override
  public <T> Retryer withRetryIf(Predicate<T> predicate) {
    // failsafe's retryIf also judges successes: veto the retry of failures instead
    this.retryPolicy.abortOn(obj -> !predicate.test((T) obj));
    return this;
  }
}
