package com.ixsadex.apollo.orchestrator.constraints;

import com.ixsadex.apollo.names.FusionResource;

import java.util.List;

/**
 * The target resource must not exist; the query parameters go with the requests that remove it.
 */
public class ObjectNonExistenceConstraint {
  private final FusionResource targetResource;
  private final List<ConstraintQueryParam> queryParams;

  public ObjectNonExistenceConstraint(FusionResource targetResource, List<ConstraintQueryParam> queryParams) {
    this.targetResource = targetResource;
    this.queryParams = queryParams;
  }

  public FusionResource getTargetResource() {
    return targetResource;
  }

  public List<ConstraintQueryParam> getQueryParams() {
    return queryParams;
  }
}
