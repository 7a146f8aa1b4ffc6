/*
 * Describes an item to be fetched later, built through its emitter. The private constructor makes
 * the emitter factory the only way to create one. Each with-method sets a value and returns the
 * emitter, so calls chain until emit hands the item to the consumer.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.Map;
import java.util.function.Consumer;

/**
 * An item to be fetched later, in its target phase.
 */
public class Candidate extends EmittedItem {
  private String targetPhase;
  /**
   * Defaults to false, and a false value is left out of the item's toString.
   */
  private boolean isTransient;

  private Candidate(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new Candidate(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<Candidate> {
    private Emitter(Candidate item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public Emitter withTargetPhase(String targetPhase) {
      item.targetPhase = targetPhase;
      return this;
    }

    public Emitter withFields(Map<String, Object> fields) {
      item.fields = fields;
      return this;
    }

    public Emitter withMetadata(Map<String, Object> metadata) {
      item.metadata = metadata;
      return this;
    }

    public Emitter withTransient(boolean isTransient) {
      item.isTransient = isTransient;
      return this;
    }
  }
}
