/*
 * Outcome of checking or solving a constraint: met, not met, or failed.
 */
package com.ixsadex.apollo.orchestrator.constraints;

public enum ConstraintState {
  SATISFIED,
  UNSATISFIED,
  ERROR
}
