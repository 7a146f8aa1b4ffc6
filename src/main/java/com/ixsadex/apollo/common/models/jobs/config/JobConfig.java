/*
 * A job configuration whose id is named and whose other properties are kept.
 */
package com.ixsadex.apollo.common.models.jobs.config;

import com.ixsadex.apollo.common.objects.ExtensibleObject;

public class JobConfig extends ExtensibleObject {
  public String id;
}
