/*
 * AccessControl items can be made directly through the public constructor and setParents, or
 * through emitter(), which wraps a new item with the consumer in AccessControlBuilder.Emitter.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.security;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.builders.AccessControlBuilder;

import java.util.List;
import java.util.function.Consumer;

/**
 * A principal (a user or a group) and the groups it belongs to.
 */
public class AccessControl extends EmittedItem {
  private List<String> parents;

  public AccessControl(String id) {
    super(id);
  }

  public static AccessControlBuilder.Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new AccessControlBuilder.Emitter(new AccessControl(id), consumer);
  }

  /**
   * Stores the given list as is, replacing any earlier one.
   */
  public void setParents(List<String> parents) {
    this.parents = parents;
  }
}
