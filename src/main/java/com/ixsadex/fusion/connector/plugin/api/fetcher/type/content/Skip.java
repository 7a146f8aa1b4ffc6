/*
 * Skip items are created only by emitter(), bound to the consumer of emitted items. withConditions
 * records the reasons, replacing any set given earlier, and returns the emitter for chaining.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Tells that an item was skipped, and why.
 */
public class Skip extends EmittedItem {
  private Set<String> conditions;

  private Skip(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new Skip(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<Skip> {
    private Emitter(Skip item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public Emitter withConditions(Set<String> conditions) {
      item.conditions = conditions;
      return this;
    }
  }
}
