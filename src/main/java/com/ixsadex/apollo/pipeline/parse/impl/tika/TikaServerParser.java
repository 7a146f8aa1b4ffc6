/*
 * Sends the document to a Tika server as a multipart HTTP upload and turns the JSON reply into
 * pipeline documents. The reply is walked as a list of objects, and each becomes a Tika Metadata;
 * each object that holds X-TIKA:content is emitted with parse status "ok". The returnXml setting
 * chooses between the two /rmeta endpoints. When addOriginalContent is set, the stream is first
 * buffered in memory, so the same bytes are both uploaded and attached to every emitted document.
 * An HTTP error status produces a failure document and a call to ParserUtils.handleError.
 */
package com.ixsadex.apollo.pipeline.parse.impl.tika;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.Parser;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.TikaServerParserStageConfig;
import com.ixsadex.apollo.pipeline.parse.internal.ParserDiscoveryAnnotation;
import com.ixsadex.apollo.pipeline.parse.internal.ParserUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.Property;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

@ParserDiscoveryAnnotation(type = "tikaserver")
public class TikaServerParser extends AbstractTikaParser implements Parser<TikaServerParserStageConfig> {

    private static final Logger log = LoggerFactory.getLogger(TikaServerParser.class);

    private static final int MAX_RETRIES = 3;
    /**
     * The server returns the extracted text under this key; addDocument moves it out of the
     * metadata and into the document content.
     */
    public final static String X_TIKA_CONTENT = "X-TIKA:content";
    public static final String MULTIPART_REQUEST_FILE_NAME = "file";
    public static final String TEXT_PATH = "/rmeta/form/text";
    public static final String XML_PATH = "/rmeta/form";
    private final RestTemplate restTemplate = new RestTemplate();
    private final MetricRegistry metricRegistry;

    /**
     * Server base URL from the tika.address property, with a built-in default when the property is
     * unset; the endpoint paths are appended to it.
     */
    @Value("${tika.address:http://tikaserver:9998}")
    private String tikaAddress;

    @Inject
    public TikaServerParser(MetricRegistry metricRegistry) {
        this.metricRegistry = metricRegistry;
    }

    @Override
    public boolean isParseable(byte[] peek, ParserContext context, TikaServerParserStageConfig parserConfig) {
        return isParseable(peek, context, parserConfig.getMediaTypes(),
                parserConfig.getExcludeContentTypes(),
                parserConfig.isIncludeImages());
    }

    @Override
    public void init(TikaServerParserStageConfig parserConfig) {
        // Passes constant limits to the base class instead of reading them from the stage config.
        super.init(1L,1L,1L);
    }

    @Override
    public boolean parse(InputStream inputStream, ParserContext context, TikaServerParserStageConfig parserConfig, Emitter emitter) throws IOException {
        // An InputStream can be read only once, so when the original bytes are wanted they are
        // copied first and the upload reads from a ByteArrayInputStream over the copy; otherwise
        // the caller's stream is uploaded directly.
        byte[] originalContent = parserConfig.isAddOriginalContent() ? copyContent(inputStream) : null;
        HttpEntity<MultiValueMap<String, Object>> requestEntity = buildMultipartRequest(originalContent == null ? inputStream : new ByteArrayInputStream(originalContent));
        try {
            ResponseEntity<JsonNode> metadataResponse = makeRequest(requestEntity, parserConfig.isReturnXml(), MAX_RETRIES);
            // Entries without X-TIKA:content are skipped, so addDocument can call getBytes on that
            // value without a null check.
            parseMetadata(metadataResponse.getBody())
                    .stream()
                    .filter(metadata -> metadata.get(X_TIKA_CONTENT) != null)
                    .forEach(metadata -> addDocument(metadata, "ok", emitter, context, originalContent, parserConfig.isIncludeImages())) ;
            return true;
        } catch (HttpStatusCodeException e) {
            handleFailedDocument(parserConfig, context, emitter, e, originalContent);
            return false;
        }
        finally {
            inputStream.close();
        }
    }

    private HttpEntity<MultiValueMap<String, Object>> buildMultipartRequest(InputStream inputStream) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        body.add(MULTIPART_REQUEST_FILE_NAME, new InputStreamResource(inputStream));
        return new HttpEntity<>(body, headers);
    }

    /**
     * On an HTTP error status the request is sent again by recursion, with retries incremented,
     * while retries is below MAX_RETRIES; at MAX_RETRIES or above, the exception is rethrown to
     * parse.
     */
    private ResponseEntity<JsonNode> makeRequest(HttpEntity<MultiValueMap<String, Object>> requestEntity, boolean returnXml, int retries) {
        try {
            return restTemplate.postForEntity(returnXml ? tikaAddress + XML_PATH : tikaAddress + TEXT_PATH, requestEntity, JsonNode.class);
        } catch(HttpStatusCodeException e) {
            if (retries < MAX_RETRIES) {
                log.info("Tika server unavailable, retrying ...");
                retries++;
                return makeRequest(requestEntity, returnXml, retries);
            } else {
                throw e;
            }
        }
    }

    /**
     * JsonNode.forEach walks the elements of an array reply, or the values of an object reply; a
     * scalar reply yields an empty list and so no documents.
     */
    private List<Metadata> parseMetadata(JsonNode response) {
        List<Metadata> metadataList = new ArrayList<>();
        response.forEach(document -> {
            Metadata metadata = createMetadataFromDocument(document);
            metadataList.add(metadata);
        });
        return metadataList;
    }

    private Metadata createMetadataFromDocument(JsonNode document) {
        Metadata metadata = new Metadata();
        // An array value becomes one multi-valued property and anything else becomes a single
        // value from asText; for example {"creator":["A","B"],"title":"T"} gives creator two
        // values and title one.
        document.fields().forEachRemaining( e -> {
            if(e.getValue().isArray())
                metadata.set(Property.externalTextBag(e.getKey()), StreamSupport.stream(e.getValue().spliterator(), false).map(JsonNode::asText).toArray(String[]::new));
            else
                metadata.add(e.getKey(), e.getValue().asText());
            }
        );
        return metadata;
    }

    @Override
    public List<String> getDefaultMediaTypes() {
        return mediaTypeList;
    }

    private void addDocument(Metadata metadata, String parseStatus, Emitter emitter, ParserContext pctx, byte[] originalContent, boolean includeImages) {
        // The text is re-encoded as UTF-8 bytes and then removed, so it is not also carried as a
        // metadata field.
        byte[] content = metadata.get(X_TIKA_CONTENT).getBytes(StandardCharsets.UTF_8);
        metadata.remove(X_TIKA_CONTENT);

        PipelineDocument doc = CollectingParser.newDocument(() -> content, () -> null, null, metadata, null, includeImages, false, parseStatus);
        // newDocument can return null, and in that case nothing is emitted for this entry.
        if (doc != null) {
            // Add the original content if requested
            if (originalContent != null) {
                // With addOriginalContent, the raw uploaded bytes replace the extracted text as
                // the document content.
                doc.setContent(originalContent);
            }
            emitter.emitDocument(doc, pctx);
        }
    }

    private void handleFailedDocument(TikaServerParserStageConfig config, ParserContext context, Emitter emitter, HttpStatusCodeException e, byte[] originalContent) throws IOException {
        log.error("Tika failed to parse document", e);

        // The failure document carries the buffered original bytes, when there are any, and a
        // parsing field whose value is "failed: " followed by the HTTP exception message.
        PipelineDocument doc = new PipelineDocument();
        if (originalContent != null) {
            doc.setContent(originalContent);
        }
        doc.addField("parsing", "failed: " + e.getMessage(), "creator", "tika-parser");

        if (config.isAddFailedDocs()) {
            // Emit the document marked as failed if configured to do so
            emitter.emitDocument(doc, context);
        }
        // Error handling runs whether or not the failure document was emitted.
        ParserUtils.handleError(config.getErrorHandling(), context, emitter, metricRegistry, toIOException(e));
    }

    private byte[] copyContent(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(inputStream, baos);
        return baos.toByteArray();
    }

    private IOException toIOException(Exception err) {
        // HttpStatusCodeException is a RuntimeException, so the exception passed in from
        // handleFailedDocument is wrapped, with an "Error parsing:" message and the original
        // exception kept as the cause.
        if (err instanceof IOException)
            return (IOException) err;
        return new IOException("Error parsing: " + err.getMessage(), err);
    }
}
