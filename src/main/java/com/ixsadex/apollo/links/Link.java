/*
 * A link object whose id is named and whose other properties are kept.
 */
package com.ixsadex.apollo.links;

import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class Link extends ExtensibleObject {
  public String id;
}
