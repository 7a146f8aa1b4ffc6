/*
 * Content items carry raw bytes for the platform to parse, and are made through one of two static
 * emitter() overloads that pair a new Content with the consumer of emitted items. Each with-
 * method writes straight into that one Content and returns the emitter, so calls chain, and a
 * later call for the same property replaces the earlier value. The getters read the same fields
 * back, and the resource name is always the id.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Raw content that the platform parses into documents; its id also names its resource.
 */
public class Content extends EmittedItem {
  /**
   * Marked transient, so Java serialization skips the stream supplier but keeps the other fields.
   */
  private final transient Supplier<InputStream> inputStreamSupplier;
  private String parentId;
  private List<String> acls;
  private List<String> denyAcls;
  private boolean updateACLsOnAncestorChange;

  private Content(String id, Supplier<InputStream> inputStreamSupplier) {
    super(id);
    this.inputStreamSupplier = inputStreamSupplier;
  }

  /**
   * Serves callers that already hold a supplier. Its Emitter subclass adds nothing, so chained
   * with- calls return the ContentEmitter type.
   */
  @Deprecated
  public static Emitter emitter(String id, Supplier<InputStream> iss, Consumer<EmittedItem> consumer) {
    return new Emitter(new Content(id, iss), consumer);
  }

  public static ContentEmitter emitter(String id, InputStream is, Consumer<EmittedItem> consumer) {
    // The lambda hands out the same stream on every get(), so the bytes can be read through it
    // only once.
    return new ContentEmitter(new Content(id, () -> is), consumer);
  }

  public Supplier<InputStream> getInputStreamSupplier() {
    return inputStreamSupplier;
  }

  public String getResourceName() {
    return getId();
  }

  public String getParentId() {
    return parentId;
  }

  public List<String> getAcls() {
    return acls;
  }

  public List<String> getDenyAcls() {
    return denyAcls;
  }

  public boolean isUpdateACLsOnAncestorChange() {
    return updateACLsOnAncestorChange;
  }

  public static class ContentEmitter extends EmittedItem.ItemEmitter<Content> {
    private ContentEmitter(Content item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public ContentEmitter withFields(Map<String, Object> fields) {
      item.fields = fields;
      return this;
    }

    public ContentEmitter withMetadata(Map<String, Object> metadata) {
      item.metadata = metadata;
      return this;
    }

    public ContentEmitter withParentId(String parentId) {
      item.parentId = parentId;
      return this;
    }

    public ContentEmitter withACLs(List<String> acls) {
      item.acls = acls;
      return this;
    }

    public ContentEmitter withDenyACLs(List<String> denyAcls) {
      item.denyAcls = denyAcls;
      return this;
    }

    /**
     * Takes no argument, so once set the flag cannot be cleared through this emitter.
     */
    public ContentEmitter withUpdateACLsOnAncestorChange() {
      item.updateACLsOnAncestorChange = true;
      return this;
    }
  }

  /**
   * Emits content read from a stream supplier.
   */
  @Deprecated
  public static class Emitter extends ContentEmitter {
    private Emitter(Content item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }
  }
}
