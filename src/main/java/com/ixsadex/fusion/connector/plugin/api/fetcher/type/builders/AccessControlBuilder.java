/*
 * Sets up an access-control item before it is emitted, through an emitter whose setters chain.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.builders;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;
import com.ixsadex.fusion.connector.plugin.api.fetcher.type.security.AccessControl;

import java.util.List;
import java.util.function.Consumer;

/**
 * Builds {@link AccessControl} items.
 */
public class AccessControlBuilder {

  public static class Emitter extends EmittedItem.ItemEmitter<AccessControl> {
    public Emitter(AccessControl item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    /** The groups that the principal belongs to. */
    public Emitter withParents(List<String> parents) {
      // Stores the list as given and returns this emitter, so calls can chain up to emit.
      item.setParents(parents);
      return this;
    }
  }
}
