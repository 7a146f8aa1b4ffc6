/*
 * Document items are built either with builder(), which only returns the finished Document, or
 * with emitter(), whose emit() hands it to the consumer of emitted items. Both wrap a single
 * Document, and each builder call writes into it at once. Fields and metadata are changed through
 * a Values view over the document's own maps, which is passed to a Consumer that the caller
 * supplies.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A document to index: a parsed one, or the container document of parsed content.
 */
public class Document extends EmittedItem {
  private String parentId;
  private List<String> acls;
  private List<String> denyAcls;
  private boolean updateACLsOnAncestorChange;
  private boolean isContainer;

  private Document(String id) {
    super(id);
    // Both maps start empty rather than null, so Values.merge can write into them. As
    // LinkedHashMaps, they keep entries in insertion order.
    this.fields = new LinkedHashMap<>();
    this.metadata = new LinkedHashMap<>();
  }

  public static Builder builder(String id) {
    return new Builder(new Document(id));
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new Document(id), consumer);
  }

  /**
   * The fields or the metadata of a document being built.
   */
  public static class Values {
    private final Map<String, Object> values;

    private Values(Map<String, Object> values) {
      this.values = values;
    }

    /** Adds the given values, replacing those of the same names; none when {@code null}. */
    public Values merge(Map<String, Object> more) {
      if (more != null) {
        // With values {a=1} and more {a=2, b=3}, putAll leaves {a=2, b=3}.
        values.putAll(more);
      }
      return this;
    }
  }

  public static class Builder {
    protected final Document document;

    private Builder(Document document) {
      this.document = document;
    }

    public Builder fields(Consumer<Values> fields) {
      fields.accept(new Values(document.fields));
      return this;
    }

    public Builder metadata(Consumer<Values> metadata) {
      metadata.accept(new Values(document.metadata));
      return this;
    }

    public Builder withParentId(String parentId) {
      document.parentId = parentId;
      return this;
    }

    public Builder withACLs(List<String> acls) {
      document.acls = acls;
      return this;
    }

    public Builder withDenyACLs(List<String> denyAcls) {
      document.denyAcls = denyAcls;
      return this;
    }

    public Builder withUpdateACLsOnAncestorChange() {
      document.updateACLsOnAncestorChange = true;
      return this;
    }

    public Builder withIsContainer(boolean isContainer) {
      document.isContainer = isContainer;
      return this;
    }

    /**
     * Returns the wrapped instance itself, not a copy, so builder calls made afterwards still
     * change it.
     */
    public Document build() {
      return document;
    }
  }

  public static class Emitter extends Builder {
    private final Consumer<EmittedItem> consumer;

    private Emitter(Document document, Consumer<EmittedItem> consumer) {
      super(document);
      this.consumer = consumer;
    }

    /**
     * Overridden only to narrow the return type so emit() stays reachable in a chain. The with-
     * methods inherited from Builder still return Builder, so after one of them emit() cannot be
     * reached without a cast.
     */
    @Override
    public Emitter fields(Consumer<Values> fields) {
      super.fields(fields);
      return this;
    }

    @Override
    public Emitter metadata(Consumer<Values> metadata) {
      super.metadata(metadata);
      return this;
    }

    /**
     * Each call hands the same Document instance to the consumer, so calling it twice emits that
     * instance twice.
     */
    public void emit() {
      consumer.accept(build());
    }
  }
}
