/*
 * Checks how FailsafeRetryer counts runs. One helper builds a retryer from fixed retry properties
 * and optional error exclusions, and another counts how many times a task runs under it. The tests
 * compare those counts for failing and succeeding tasks, for retry-if and retry-on predicates, and
 * for exclusion patterns.
 */
package com.ixsadex.connectors.plugin.failsafe;

import com.ixsadex.fusion.connector.component.Retryer;
import com.ixsadex.fusion.connector.plugin.api.config.RetryConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.jodah.failsafe.FailsafeException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FailsafeRetryerTest {

  /**
   * maxRetries 2 allows at most three runs (the first plus two retries), and the 1 to 2 ms delays
   * keep the tests fast; tests pass null where no exclusion applies.
   */
  private static FailsafeRetryer retryer(List<String> exclusions) {
    return new FailsafeRetryer(new RetryConfig.Properties() {
      public int maxRetries() { return 2; }
      public long delayMs() { return 1; }
      public long maxDelayTimeMs() { return 2; }
      public List<String> errorExclusions() { return exclusions; }
    });
  }

  /**
   * The task counts itself and then throws the given failure, or returns when the failure is null.
   * If the retryer gives up, the FailsafeException must wrap that same failure, and the count is
   * returned either way.
   */
  private static int runs(Retryer retryer, RuntimeException failure) {
    AtomicInteger runs = new AtomicInteger();
    try {
      retryer.run(() -> {
        runs.incrementAndGet();
        if (failure != null) {
          throw failure;
        }
      });
    } catch (FailsafeException e) {
      assertEquals(failure, e.getCause());
    }
    return runs.get();
  }

  @Test
  void retriesFailuresUpToTheLimitAndRunsSuccessesOnce() {
    // One failed run plus two retries: 1 + 2 = 3 runs.
    assertEquals(3, runs(retryer(null), new IllegalStateException("down")));
    assertEquals(1, runs(retryer(null).withRetryIf(o -> true), null));
    // With a retry-if predicate that answers false, the test expects the first failure to end the
    // retries.
    assertEquals(1, runs(retryer(null).withRetryIf(o -> false), new IllegalStateException("down")));
    assertEquals("v", retryer(null).get(() -> "v"));
    // A checked IOException reaches the caller wrapped in a FailsafeException.
    assertThrows(FailsafeException.class, () -> retryer(null).get(() -> { throw new IOException("io"); }));
  }

  @Test
  void exclusionsAndRetryOnPredicates() {
    // Exclusions are regular expressions. The test expects the first to match on the exception
    // class name and the second on the message, and either match stops retrying.
    FailsafeRetryer excluding = retryer(List.of("java\\.lang\\.IllegalState.*", ".*quota.*"));
    assertEquals(1, runs(excluding, new IllegalStateException("down")));
    assertEquals(1, runs(excluding, new RuntimeException("over quota")));
    assertEquals(3, runs(excluding, new RuntimeException("down")));
    // A retry-on predicate that accepts the exception brings back all three runs, even though the
    // class matches an exclusion.
    assertEquals(3, runs(excluding.withRetryOn(t -> t instanceof IllegalStateException), new IllegalStateException("down")));
    // A retry-on predicate that rejects the exception allows only one run.
    assertEquals(1, runs(retryer(null).withRetryOn(t -> t instanceof IOException), new IllegalStateException("down")));
  }
}
