package com.ixsadex.fusion.connector.plugin.api.fetcher.message;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * An item that a fetcher emits to the platform: a candidate, content, a document, a delete, a skip, an error, a
 * checkpoint or an ACL item.
 */
public abstract class EmittedItem {
  private final String id;
  protected Map<String, Object> fields;
  protected Map<String, Object> metadata;

  protected EmittedItem(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public Map<String, Object> getFields() {
    return fields;
  }

  public Map<String, Object> getMetadata() {
    return metadata;
  }

  /** The item's type, id and its other set, non-transient values. */
  @Override
  public String toString() {
    List<String> values = new ArrayList<>();
    for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
      int at = 0;
      for (Field f : c.getDeclaredFields()) {
        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
          try {
            f.setAccessible(true);
            Object value = f.get(this);
            if (value instanceof Map) {
              // multi-valued fields print their values
              value = Maps.transformValues((Map<?, ?>) value, v -> v instanceof Object[] ? Arrays.asList((Object[]) v) : v);
            }
            if (value != null && !Boolean.FALSE.equals(value)) {
              values.add(at++, f.getName() + "=" + value);
            }
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
        }
      }
    }
    return getClass().getSimpleName() + values;
  }

  /**
   * Builds an item and hands it to the consumer on {@link #emit()}.
   */
  public static class ItemEmitter<T extends EmittedItem> {
    protected final T item;
    private final Consumer<EmittedItem> consumer;

    protected ItemEmitter(T item, Consumer<EmittedItem> consumer) {
      this.item = item;
      this.consumer = consumer;
    }

    public void emit() {
      consumer.accept(item);
    }
  }
}
