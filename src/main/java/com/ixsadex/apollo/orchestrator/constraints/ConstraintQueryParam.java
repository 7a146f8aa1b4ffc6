package com.ixsadex.apollo.orchestrator.constraints;

/**
 * A query parameter that a constraint carries, e.g. {@code collection.purge=false}.
 */
public class ConstraintQueryParam {
  private final String param;
  private final String value;

  public ConstraintQueryParam(String param, String value) {
    this.param = param;
    this.value = value;
  }

  public String getParam() {
    return param;
  }

  public String getValue() {
    return value;
  }
}
