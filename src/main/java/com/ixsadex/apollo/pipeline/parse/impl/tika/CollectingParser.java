/*
 * Sits between Tika's auto-detecting parser and the stage's emitter. Tika calls parse for the main
 * document and again for each embedded document found while parsing it. The main call is
 * recognized because it receives the very Metadata instance given to the constructor. Embedded
 * documents are collected during the main call, and the main call emits them after its own
 * document, whether it finishes or fails. The context's record number is advanced before each
 * embedded document. count, mainDiscarded and hadError report the outcome once parsing returns.
 */
package com.ixsadex.apollo.pipeline.parse.impl.tika;

import com.codahale.metrics.MetricRegistry;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.TikaParserStageConfig;
import com.ixsadex.apollo.pipeline.parse.internal.ParserUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.tika.exception.TikaException;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;
import org.apache.tika.mime.MediaType;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.parser.ParserDecorator;
import org.apache.tika.sax.BodyContentHandler;
import org.apache.tika.sax.Link;
import org.apache.tika.sax.LinkContentHandler;
import org.apache.tika.sax.TeeContentHandler;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * The Tika parser set into the ParseContext: the main document (whose metadata it was given) and each embedded one
 * become a PipelineDocument with their text, metadata as fields and a {@code parsing} status. The main document is
 * emitted first, then the embedded ones, each as the context's next record.
 */
public class CollectingParser extends ParserDecorator {

    public static final String BODY_FIELD = "body";
    public static final String LINKS_FIELD = "links";
    public static final String PARSING_FIELD = "parsing";
    /**
     * Metadata key: when its value is "true" and the trimmed text is empty, newDocument returns
     * null.
     */
    public static final String NO_RAW_DATA = "no_raw_data";

    private final Emitter emitter;
    private final TikaParserStageConfig parserConfig;
    private final ParserContext context;
    private final Metadata metadata;
    private final String resourceName;
    private final boolean includeImages;
    private final boolean flattenCompound;
    private final boolean addOriginalContent;
    private final boolean addFailedDocs;
    private final boolean extractHtmlLinks;
    private final boolean extractOtherLinks;
    private final MetricRegistry metricRegistry;

    /**
     * Set by the main call. embeddedDocuments fills before it is set, because embedded documents
     * are parsed inside their container's parse.
     */
    private PipelineDocument mainDocument;
    private final List<PipelineDocument> embeddedDocuments = new ArrayList<>();
    /**
     * Incremented once per emitted document.
     */
    private int count;
    private boolean mainDiscarded;
    private boolean hadError;

    public CollectingParser(Parser parser, Emitter emitter, TikaParserStageConfig parserConfig, ParserContext context,
                            Metadata metadata, String resourceName, boolean includeImages, boolean flattenCompound,
                            boolean addOriginalContent, boolean addFailedDocs, boolean extractHtmlLinks,
                            boolean extractOtherLinks, MetricRegistry metricRegistry) {
        super(parser);
        this.emitter = emitter;
        this.parserConfig = parserConfig;
        this.context = context;
        this.metadata = metadata;
        this.resourceName = resourceName;
        this.includeImages = includeImages;
        this.flattenCompound = flattenCompound;
        this.addOriginalContent = addOriginalContent;
        this.addFailedDocs = addFailedDocs;
        this.extractHtmlLinks = extractHtmlLinks;
        this.extractOtherLinks = extractOtherLinks;
        this.metricRegistry = metricRegistry;
    }

    @Override
    public void parse(InputStream stream, ContentHandler handler, Metadata metadata, ParseContext parseContext)
            throws IOException, SAXException, TikaException {
        // The comparison is by identity: only the call given the constructor's own Metadata object
        // is the main document, and any other instance is treated as embedded.
        boolean main = metadata == this.metadata;
        if (!main && flattenCompound) {
            // the embedded document's text goes to its container's handler
            super.parse(stream, handler, metadata, parseContext);
            return;
        }
        // The raw bytes are read fully into memory so the same bytes can be both parsed and
        // attached. Without addOriginalContent, Tika reads the stream directly.
        byte[] raw = addOriginalContent ? stream.readAllBytes() : null;
        // The limit -1 removes the handler's character limit, so the whole text is kept.
        BodyContentHandler text = new BodyContentHandler(-1);
        LinkContentHandler links = new LinkContentHandler();
        try {
            // The tee feeds text and links to separate handlers in a single pass.
            super.parse(raw == null ? stream : new ByteArrayInputStream(raw), new TeeContentHandler(text, links), metadata, parseContext);
        } catch (Exception e) {
            // Any failure sets hadError, including one in an embedded document after which parsing
            // continues.
            hadError = true;
            if (addFailedDocs) {
                // A failed document keeps whatever text was produced before the error and has no
                // links. Its status reads "failed: " followed by the exception message.
                collect(main, metadata, newDocument(() -> text.toString().getBytes(StandardCharsets.UTF_8), () -> raw,
                        main ? resourceName : null, metadata, null, includeImages, addOriginalContent, "failed: " + e.getMessage()));
            }
            // For the main document, everything collected is emitted before the exception
            // propagates. Embedded documents parsed before the failure therefore still reach the
            // emitter.
            if (main) {
                emitDocuments();
                throw e;
            }
            // An embedded failure goes to the stage's error handling and does not abort the
            // container's parse.
            ParserUtils.handleError(parserConfig.getErrorHandling(), context, emitter, metricRegistry,
                    new IOException("Error parsing an embedded document of " + resourceName + ": " + e.getMessage(), e));
            return;
        }
        collect(main, metadata, newDocument(() -> text.toString().getBytes(StandardCharsets.UTF_8), () -> raw,
                main ? resourceName : null, metadata, links(metadata, links), includeImages, addOriginalContent, "ok"));
        // Only the main call emits; an embedded call ends once it has collected its document.
        if (main) {
            emitDocuments();
        }
    }

    private void collect(boolean main, Metadata metadata, PipelineDocument doc) {
        // && binds tighter than ||, so a document is discarded if it is an image while images are
        // off, or if its base type is excluded. For example, "image/png" is discarded when
        // includeImages is false.
        boolean discarded = !includeImages && isImage(metadata)
                || parserConfig.getExcludeContentTypes().contains(baseType(metadata));
        if (main) {
            mainDiscarded = discarded;
            // A null doc from newDocument, such as an empty one, leaves mainDiscarded false.
            // Callers can therefore tell a dropped main document from one that was never produced.
            mainDocument = discarded ? null : doc;
        } else if (!discarded && doc != null) {
            embeddedDocuments.add(doc);
        }
    }

    /**
     * For example, a main document plus two embedded ones in a new context are emitted with record
     * numbers absent, 0 and 1, and count becomes 3. Embedded documents are still emitted when
     * there is no main document. Both holders are cleared afterwards.
     */
    private void emitDocuments() {
        if (mainDocument != null) {
            emitter.emitDocument(mainDocument, context);
            count++;
        }
        for (PipelineDocument doc : embeddedDocuments) {
            context.incrementRecordNumber();
            emitter.emitDocument(doc, context);
            count++;
        }
        mainDocument = null;
        embeddedDocuments.clear();
    }

    private List<String> links(Metadata metadata, LinkContentHandler handler) {
        String type = baseType(metadata);
        // The base type is compared, so "text/html; charset=UTF-8" counts as HTML.
        boolean html = "text/html".equals(type) || "application/xhtml+xml".equals(type);
        // HTML and other documents have separate switches. When the relevant switch is off, this
        // returns null and the links field is left out.
        if (html ? !extractHtmlLinks : !extractOtherLinks) {
            return null;
        }
        // Repeated URIs are removed, keeping the order in which they were first seen.
        return handler.getLinks().stream().map(Link::getUri).distinct().collect(Collectors.toList());
    }

    /**
     * The document of a parsed {@code text} and its {@code metadata}, with the {@code parseStatus}; its raw content
     * when {@code addOriginalContent}. Null for an image unless {@code includeImages}, and for a document with neither
     * text nor raw data.
     */
    public static PipelineDocument newDocument(Supplier<byte[]> text, Supplier<byte[]> rawContent, String resourceName,
                                               Metadata metadata, List<String> links, boolean includeImages,
                                               boolean addOriginalContent, String parseStatus) {
        // The text is trimmed, so text made only of whitespace counts as empty.
        String body = new String(text.get(), StandardCharsets.UTF_8).trim();
        // The document is dropped if it is an image while images are not included, or if its text
        // is empty and NO_RAW_DATA is "true".
        if (!includeImages && isImage(metadata) || body.isEmpty() && "true".equals(metadata.get(NO_RAW_DATA))) {
            return null;
        }
        PipelineDocument doc = new PipelineDocument();
        doc.addField(BODY_FIELD, body);
        // The given name is added only when Tika's metadata has none, so the field never gets two
        // values. Embedded documents pass null and keep only the name in their own metadata.
        if (resourceName != null && !resourceName.isEmpty() && metadata.get(TikaCoreProperties.RESOURCE_NAME_KEY) == null) {
            doc.addField(TikaCoreProperties.RESOURCE_NAME_KEY, resourceName);
        }
        // Every metadata value becomes a value of the matching field, so keys with several values
        // keep all of them.
        for (String name : metadata.names()) {
            for (String value : metadata.getValues(name)) {
                doc.addField(name, value);
            }
        }
        if (links != null) {
            doc.addFields(LINKS_FIELD, links);
        }
        doc.addField(PARSING_FIELD, parseStatus, "creator", "tika-parser");
        if (addOriginalContent) {
            // The supplier is called only here, so the raw content is never requested when the
            // flag is off.
            doc.setContent(rawContent.get());
        }
        return doc;
    }

    private static boolean isImage(Metadata metadata) {
        return baseType(metadata).startsWith("image/");
    }

    private static String baseType(Metadata metadata) {
        // A missing or unparseable content type gives an empty base type, so isImage returns
        // false.
        MediaType type = MediaType.parse(metadata.get(Metadata.CONTENT_TYPE));
        return type == null ? "" : type.getBaseType().toString();
    }

    /**
     * Read after the main parse has returned; the value is the total of all documents this
     * instance has emitted.
     */
    public int getCount() {
        return count;
    }

    public boolean isMainDiscarded() {
        return mainDiscarded;
    }

    public boolean hadError() {
        return hadError;
    }
}
