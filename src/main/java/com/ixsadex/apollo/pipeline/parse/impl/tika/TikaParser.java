/*
 * Parses a document stream in-process with Tika through a CollectingParser that is built for each
 * call from the stage config, the context's metadata and resource name, the emitter and the metric
 * registry. init hands the config's zip-bomb limits to the base class, and isParseable and
 * getDefaultMediaTypes defer to that base class. During parse, the per-call ParseContext carries
 * both the config and the CollectingParser. Any Exception or Error from parsing, and any run that
 * yields no documents without an error or a discarded main document, goes to
 * ParserUtils.handleError under the configured error handling.
 */
package com.ixsadex.apollo.pipeline.parse.impl.tika;

import com.codahale.metrics.MetricRegistry;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.Parser;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.ParserContextLoggingUtility;
import com.ixsadex.apollo.pipeline.parse.api.TikaParserStageConfig;
import com.ixsadex.apollo.pipeline.parse.internal.ParserDiscoveryAnnotation;
import com.ixsadex.apollo.pipeline.parse.internal.ParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.DefaultHandler;

@ParserDiscoveryAnnotation(type = "tika")
public class TikaParser extends AbstractTikaParser implements Parser<TikaParserStageConfig> {

    private static final Logger log = LoggerFactory.getLogger(TikaParser.class);
    /**
     * DefaultHandler's callbacks do nothing, so SAX text written to this handler is dropped;
     * document output is left to the CollectingParser, which holds the emitter.
     */
    protected final ContentHandler dummy = new DefaultHandler();
    private final MetricRegistry metricRegistry;

    @Inject
    public TikaParser(MetricRegistry metricRegistry) {
        this.metricRegistry = metricRegistry;
    }

    @Override
    public void init(TikaParserStageConfig parserConfig) {
        super.init(parserConfig.getZipBombCompressionRatio(),
            parserConfig.getZipBombMaxDepth(),
            parserConfig.getZipBombMaxPackageEntryDepth());
    }

    @Override
    public boolean isParseable(byte[] peek, ParserContext context, TikaParserStageConfig parserConfig) {
        return isParseable(peek, context, parserConfig.getMediaTypes(),
                parserConfig.getExcludeContentTypes(),
                parserConfig.isIncludeImages());
    }

    @Override
    public boolean parse(InputStream inputStream, ParserContext context, TikaParserStageConfig parserConfig, Emitter emitter) throws IOException {
        Metadata metadata = getMetadata(context);
        String absoluteResourceName = context.getAbsoluteResourceName();

        String resourceName = context.getResourceName();
        // A missing resource name becomes the empty string, so the CollectingParser is never given
        // null here.
        if (resourceName == null) {
            resourceName = "";
        }
        ParseContext tikaParseContext = getParseContext(parserConfig);
        boolean extractHtmlLinks = parserConfig.isExtractHtmlLinks();
        boolean extractOtherLinks = parserConfig.isExtractOtherLinks();
        CollectingParser parser = new CollectingParser(defaultParser, emitter,
                parserConfig, context, metadata, resourceName,
                parserConfig.isIncludeImages(),
                parserConfig.isFlattenCompound(),
                parserConfig.isAddOriginalContent(),
                parserConfig.isAddFailedDocs(),
                extractHtmlLinks,
                extractOtherLinks,
                metricRegistry);

        // Tika's embedded-document extraction looks up the Parser stored under this key, so nested
        // entries such as archive members and attachments go through the same CollectingParser.
        tikaParseContext.set(org.apache.tika.parser.Parser.class, parser);

        // When the stream reports no bytes available up front, the metadata is flagged
        // no_raw_data=true before parsing starts.
        if (inputStream.available() <= 0) {
            metadata.add("no_raw_data", "true");
        }

        IOException err = null;
        // Exception and Error are both wrapped in an IOException, so even a StackOverflowError
        // inside Tika reaches the configured error handling instead of escaping this method.
        try {
            parser.parse(inputStream, dummy, metadata, tikaParseContext);
        } catch (Exception e) {
            err = new IOException(e);
        } catch (Error er) {
            err = new IOException(er);
        }
        if (err != null) {
            log.debug("Error while parsing {} :", absoluteResourceName, err);
            ParserUtils.handleError(parserConfig.getErrorHandling(),
                    context,
                    emitter,
                    metricRegistry,
                    err);
        }
        // If nothing was emitted, the main document was not discarded and the parser recorded no
        // error, the run is reported as a failure with a synthetic IOException.
        if (parser.getCount() == 0 && !parser.isMainDiscarded() && !parser.hadError()) {
            String msg = "parsing failed: No documents produced (invalid/unrecognized format?)";
            ParserUtils.handleError(parserConfig.getErrorHandling(), context, emitter, metricRegistry, new IOException(msg));
        }
        // Parse history is logged on every call, whether or not an error was reported, and true is
        // returned whenever handleError does not throw.
        ParserContextLoggingUtility.logParserHistoryAnyType(context, "application/xml", TikaParser.class, parserConfig);
        return true;
    }

    /**
     * A new ParseContext is made for each call, with the stage config stored under its own class
     * so code reading the context can get it back.
     */
    private ParseContext getParseContext(TikaParserStageConfig parserConfig) {
        ParseContext tikaParseContext = new ParseContext();
        tikaParseContext.set(TikaParserStageConfig.class, parserConfig);
        return tikaParseContext;
    }

    @Override
    public List<String> getDefaultMediaTypes() {
        return mediaTypeList;
    }
}
