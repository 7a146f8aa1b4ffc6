package com.ixsadex.apollo.pipeline.parse.impl.json.jackson26.filter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.filter.TokenFilter;

/**
 * Jackson's parser that passes on only the tokens a {@link TokenFilter} includes.
 */
public class FilteringParserDelegate extends com.fasterxml.jackson.core.filter.FilteringParserDelegate {

  public FilteringParserDelegate(JsonParser p, TokenFilter filter, boolean includePath, boolean allowMultipleMatches) {
    super(p, filter, includePath ? TokenFilter.Inclusion.INCLUDE_ALL_AND_PATH : TokenFilter.Inclusion.ONLY_INCLUDE_ALL,
            allowMultipleMatches);
  }
}
