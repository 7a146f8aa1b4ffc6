package com.ixsadex.apollo.pipeline.parse.impl.json.jackson26.filter;

/**
 * Jackson's filter of the value at a JSON pointer such as {@code /a/0/b}.
 */
public class JsonPointerBasedFilter extends com.fasterxml.jackson.core.filter.JsonPointerBasedFilter {

  public JsonPointerBasedFilter(String ptrExpr) {
    super(ptrExpr);
  }
}
