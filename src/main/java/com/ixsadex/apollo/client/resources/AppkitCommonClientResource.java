package com.ixsadex.apollo.client.resources;

import com.ixsadex.apollo.common.objects.ExtensibleObject;

import javax.ws.rs.Path;

@Path("/appkit")
public interface AppkitCommonClientResource {

  // An Appkit app as it stands in an export file
  class AppkitAppExportContainer extends ExtensibleObject {
    public String id;
  }
}
