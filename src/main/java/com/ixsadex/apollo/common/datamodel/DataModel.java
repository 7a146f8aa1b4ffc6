/*
 * A data model as an Entity: the id is named, and all other properties are kept untouched.
 */
package com.ixsadex.apollo.common.datamodel;

import com.ixsadex.apollo.common.objects.Entity;
import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class DataModel extends ExtensibleObject implements Entity {
  public String id;

  @Override
  public String getId() {
    return id;
  }
}
