package com.ixsadex.apollo.common.models.jobs.config;

public class JobConfig {
  public String id;
}
