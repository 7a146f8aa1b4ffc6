/*
 * Error items are made through emitter(), which takes the failed item's id, a message and its
 * retry properties up front and ties the item to the consumer of emitted items.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Tells that fetching an item failed; the retry properties of its fetch input say how it is retried.
 */
public class Error extends EmittedItem {
  private String error;
  /**
   * Final, so it is fixed at construction, while the message can still be replaced through
   * withError.
   */
  private final Map<String, Object> retryProperties;

  private Error(String id, String error, Map<String, Object> retryProperties) {
    super(id);
    this.error = error;
    this.retryProperties = retryProperties;
  }

  public static Emitter emitter(String id, String error, Map<String, Object> retryProperties,
                                Consumer<EmittedItem> consumer) {
    return new Emitter(new Error(id, error, retryProperties), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<Error> {
    private Emitter(Error item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public Emitter withError(String error) {
      item.error = error;
      return this;
    }
  }
}
