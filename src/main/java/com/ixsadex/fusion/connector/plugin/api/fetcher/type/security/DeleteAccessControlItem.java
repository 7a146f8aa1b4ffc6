/*
 * Carries only the principal's id. Its private constructor leaves emitter() as the sole way to
 * make one, pairing the new item with the consumer that takes emitted items, and the emitter adds
 * no setters of its own.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.security;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.function.Consumer;

/**
 * Deletes the access control item of a principal.
 */
public class DeleteAccessControlItem extends EmittedItem {

  private DeleteAccessControlItem(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new DeleteAccessControlItem(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<DeleteAccessControlItem> {
    private Emitter(DeleteAccessControlItem item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }
  }
}
