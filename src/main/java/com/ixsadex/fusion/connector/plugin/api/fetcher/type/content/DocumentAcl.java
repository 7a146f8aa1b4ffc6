/*
 * DocumentAcl items are made only through emitter(), which ties a new item to the consumer of
 * emitted items. The emitter sets the deny list, replacing any earlier one, and returns itself for
 * chaining.
 */
package com.ixsadex.fusion.connector.plugin.api.fetcher.type.content;

import com.ixsadex.fusion.connector.plugin.api.fetcher.message.EmittedItem;

import java.util.List;
import java.util.function.Consumer;

/**
 * The principals allowed and denied access to a document.
 */
public class DocumentAcl extends EmittedItem {
  private List<String> denyAcls;

  private DocumentAcl(String id) {
    super(id);
  }

  public static Emitter emitter(String id, Consumer<EmittedItem> consumer) {
    return new Emitter(new DocumentAcl(id), consumer);
  }

  public static class Emitter extends EmittedItem.ItemEmitter<DocumentAcl> {
    private Emitter(DocumentAcl item, Consumer<EmittedItem> consumer) {
      super(item, consumer);
    }

    public Emitter withDenyACLs(List<String> denyAcls) {
      item.denyAcls = denyAcls;
      return this;
    }
  }
}
