package com.ixsadex.apollo.parsing;

import com.google.common.base.Strings;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;

import java.util.function.BiFunction;

/**
 * Adds the parser context's metadata to a parsed document, each as a field that the document doesn't have yet,
 * and gives a document without a value in the id field the context's absolute resource name there.
 */
public class MetadataEnabledDocumentEmitter implements BiFunction<PipelineDocument, ParserContext, PipelineDocument> {
  private final String idField;

  public MetadataEnabledDocumentEmitter(String idField) {
    this.idField = idField;
  }

  @Override
  public PipelineDocument apply(PipelineDocument doc, ParserContext ctx) {
    ctx.getMetadata().forEach((key, values) -> {
      if (doc.getFirstFieldValue(key) == null) {
        doc.addFields(key, values);
      }
    });
    if (!Strings.isNullOrEmpty(idField) && doc.getFirstFieldValue(idField) == null) {
      doc.addField(idField, ctx.getAbsoluteResourceName());
    }
    return doc;
  }
}
