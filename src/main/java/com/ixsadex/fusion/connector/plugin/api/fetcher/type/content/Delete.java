package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Deletes an item, or the documents matching a query of field values.
 */
public class Delete extends EmittedItem {
  private Set<String> conditions;
  private Map<String, Object> query;
  private boolean matchAll;

  private Delete(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new Delete(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<Delete> {
    private Emitter(Delete item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public Emitter withConditions(Set<String> conditions) {
      item.conditions = conditions;
      return this;
    }

    /**
     * @param query    field values that the deleted documents match
     * @param matchAll whether all of them must match, or any one
     */
    public Emitter withQuery(Map<String, Object> query, boolean matchAll) {
      item.query = query;
      item.matchAll = matchAll;
      return this;
    }
  }
}
