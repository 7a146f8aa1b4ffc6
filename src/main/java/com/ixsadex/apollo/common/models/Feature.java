package com.ixsadex.apollo.common.models;

public class Feature {
  public String id;
}
