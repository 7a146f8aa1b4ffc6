package com.ixsadex.apollo.client.resources;

import javax.ws.rs.Path;

@Path("/appkit")
public interface AppkitCommonClientResource {

  // An Appkit app as it stands in an export file
  class AppkitAppExportContainer {
    public String id;
  }
}
