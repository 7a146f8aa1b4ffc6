package com.ixsadex.apollo.orchestrator.solvers;

import com.ixsadex.apollo.orchestrator.constraints.ConstraintState;

/**
 * Checks a constraint of one type and tries to bring the system to it.
 */
public interface Solver<C> {

  Class<C> getConstraintType();

  ConstraintState trySolve(C constraint);

  ConstraintState getState(C constraint);
}
