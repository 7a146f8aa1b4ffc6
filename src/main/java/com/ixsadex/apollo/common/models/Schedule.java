/*
 * A schedule as an Entity: the id is named, and its other properties are kept.
 */
package com.ixsadex.apollo.common.models;

import com.ixsadex.apollo.common.objects.Entity;
import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class Schedule extends ExtensibleObject implements Entity {
  public String id;

  @Override
  public String getId() {
    return id;
  }
}
