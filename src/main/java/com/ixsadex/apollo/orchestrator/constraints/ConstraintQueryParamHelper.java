package com.ixsadex.apollo.orchestrator.constraints;

public class ConstraintQueryParamHelper {

  private ConstraintQueryParamHelper() {
  }

  /**
   * The value of the constraint's parameter {@code namespace.name}, or the default when it has none.
   */
  public static boolean getQueryParamBooleanValue(ObjectNonExistenceConstraint constraint, String namespace, String name,
                                                  boolean defaultValue) {
    String key = namespace + "." + name;
    return constraint.getQueryParams().stream()
        .filter(qp -> key.equals(qp.getParam()))
        .findFirst()
        .map(qp -> Boolean.parseBoolean(qp.getValue()))
        .orElse(defaultValue);
  }
}
