/*
 * A feature object whose id is named and whose other properties are kept.
 */
package com.ixsadex.apollo.common.models;

import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class Feature extends ExtensibleObject {
  public String id;
}
