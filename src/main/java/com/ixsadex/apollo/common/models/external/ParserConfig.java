/*
 * A parser configuration as an Entity: its id, the name of the id field, and the ordered list of
 * parser stages. Unnamed properties are kept.
 */
package com.ixsadex.apollo.common.models.external;

import com.ixsadex.apollo.common.objects.Entity;
import com.ixsadex.apollo.common.objects.ExtensibleObject;
import com.ixsadex.apollo.pipeline.parse.api.ParserStageConfig;

import java.util.List;

public class ParserConfig extends ExtensibleObject implements Entity {
  public String id;
  public String idField;
  public List<ParserStageConfig> parserStages;

  @Override
  public String getId() {
    return id;
  }

  public String getIdField() {
    return idField;
  }

  public List<ParserStageConfig> getParserStages() {
    return parserStages;
  }
}
