package com.ixsadex.apollo.pipeline.parse.impl.tika;

import com.ixsadex.apollo.pipeline.parse.api.ParserContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;
import org.apache.tika.mime.MediaType;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.AutoDetectParserConfig;
import org.apache.tika.parser.ParseContext;

/**
 * What the Tika parsers share: Tika's AutoDetectParser with its zip-bomb limits, the media types it parses, and the
 * check of the first bytes' type against the stage's media types.
 */
public abstract class AbstractTikaParser {

    protected final AutoDetectParser defaultParser = new AutoDetectParser();
    protected final List<String> mediaTypeList = defaultParser.getSupportedTypes(new ParseContext()).stream()
            .map(MediaType::toString).sorted().collect(Collectors.toList());

    protected void init(long zipBombCompressionRatio, long zipBombMaxDepth, long zipBombMaxPackageEntryDepth) {
        AutoDetectParserConfig config = new AutoDetectParserConfig(null, null, zipBombCompressionRatio,
                (int) zipBombMaxDepth, (int) zipBombMaxPackageEntryDepth);
        config.setThrowOnZeroBytes(false); // an empty stream produces no document instead of an error
        defaultParser.setAutoDetectParserConfig(config);
    }

    /**
     * Whether Tika's type of the first bytes is one of {@code mediaTypes} (else of the parser's defaults), not excluded,
     * and not an image unless images are included; the cause of a refusal is added to the context.
     */
    protected boolean isParseable(byte[] peek, ParserContext context, List<String> mediaTypes,
                                  List<String> excludeContentTypes, boolean includeImages) {
        MediaType type;
        try {
            type = defaultParser.getDetector().detect(new ByteArrayInputStream(peek), getMetadata(context)).getBaseType();
        } catch (IOException e) {
            context.addNotParseableCause(getClass(), "Content type not detected: " + e.getMessage());
            return false;
        }
        String cause = null;
        if (!(mediaTypes.isEmpty() ? mediaTypeList : mediaTypes).contains(type.toString())) {
            cause = "Content type " + type + " is not one of the stage's media types";
        } else if (excludeContentTypes.contains(type.toString())) {
            cause = "Content type " + type + " is excluded";
        } else if (!includeImages && "image".equals(type.getType())) {
            cause = "Content type " + type + " is an image, and images are not included";
        }
        if (cause != null) {
            context.addNotParseableCause(getClass(), cause);
        }
        return cause == null;
    }

    /** Tika metadata holding the context's resource name and content type, as hints for detecting the type. */
    protected Metadata getMetadata(ParserContext context) {
        Metadata metadata = new Metadata();
        if (context.getResourceName() != null) {
            metadata.set(TikaCoreProperties.RESOURCE_NAME_KEY, context.getResourceName());
        }
        context.getContentType().ifPresent(type -> metadata.set(Metadata.CONTENT_TYPE, type));
        return metadata;
    }
}
