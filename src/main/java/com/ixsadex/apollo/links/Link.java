package com.ixsadex.apollo.links;

public class Link {
  public String id;
}
