/*
 * Checkpoint items are made only through emitter(), which pairs a new Checkpoint with the consumer
 * of emitted items. withMetadata sets the state to carry over and returns the same emitter, so
 * calls can be chained.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.Map;
import java.util.function.Consumer;

/**
 * State that the platform keeps for the next job run, in its metadata.
 */
public class Checkpoint extends EmittedItem {

  private Checkpoint(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new Checkpoint(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<Checkpoint> {
    private Emitter(Checkpoint item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    /**
     * Replaces any earlier metadata map rather than merging with it; a null argument leaves no
     * metadata.
     */
    public Emitter withMetadata(Map<String, Object> metadata) {
      item.metadata = metadata;
      return this;
    }
  }
}
