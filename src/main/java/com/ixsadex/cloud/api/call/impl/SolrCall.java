/*
 * Runs one SolrJ request with a parser that keeps the raw response text instead of parsing it,
 * then turns the outcome into a result map. A captured body is returned as an XML entity. No body
 * and no error gives status 204. An error with no body gives status 500 plus the error.
 * Authorization is checked by building the route of `SolrProxyResource.proxyRequestToSolr` from
 * the collection and request path, then asking the current authorization context.
 */
package com.ixsadex.cloud.api.call.impl;

import com.ixsadex.apollo.resources.SolrProxyResource;
import com.ixsadex.cloud.api.call.AbstractCall;
import com.ixsadex.cloud.api.security.AuthzSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.solr.client.solrj.ResponseParser;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.common.util.NamedList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a Solr request and returns the raw XML response body.
 */
public class SolrCall extends AbstractCall {

    private static final Logger LOG = LoggerFactory.getLogger(SolrCall.class);

    /**
     * Buffers the whole response into `body` and returns null, so SolrJ gets no `NamedList`.
     * `executeInternal` reads `body` after the request returns. `getWriterType` returning "xml"
     * makes SolrJ ask Solr for the XML writer, which is why the entity is labelled
     * `application/xml`.
     */
    private static class BufferingXMLResponseParser extends ResponseParser {
        @Override
        public String getWriterType() {
            return "xml";
        }

        @Override
        public NamedList<Object> processResponse(InputStream body, String encoding) {
            try {
                this.body = IOUtils.toString(body, encoding);
            } catch (IOException e) {
                // Keeps `body` null so `executeInternal` falls through to the error branch. The
                // rethrown exception leaves `server.request` and is caught there.
                this.body = null;
                LOG.warn("Error processing Solr response", e);
                throw new UncheckedIOException(e);
            }

            return null;
        }

        @Override
        public NamedList<Object> processResponse(Reader reader) {
            try {
                this.body = IOUtils.toString(reader);
            } catch (IOException e) {
                this.body = null;
                LOG.warn("Error processing Solr response", e);
                throw new UncheckedIOException(e);
            }

            return null;
        }

        /**
         * Stays null until a `processResponse` call succeeds.
         */
        String body = null;
    }

    final SolrClient server;
    SolrRequest req;
    private final String collection;
    private AuthzSupport authzSupport;

    public SolrCall(SolrClient server, SolrRequest req, String collection, AuthzSupport authzSupport) {
        this.server = server;
        this.req = req;
        this.collection = collection;
        this.authzSupport = authzSupport;
    }

    @Override
    protected Map<String, Object> executeInternal() {
        // Catches both `Exception` and `Error`, so a failed request becomes a status-500 map
        // instead of propagating out of the call.
        Throwable error = null;
        BufferingXMLResponseParser buf = new BufferingXMLResponseParser();
        // The parser must be attached before `request` so SolrJ hands the response stream to
        // `buf`.
        req.setResponseParser(buf);
        try {
            server.request(req);
        } catch (Exception e) {
            error = e;
        } catch (Error e) {
            error = e;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // A captured body wins even if an error was also recorded later. For example, a fully read
        // response followed by a failure still yields the XML entity, not a 500.
        if (buf.body != null) {
            LOG.debug("Solr call response: {}", buf.body);
            map.put("mimeType", "application/xml");
            map.put("entity", buf.body);
        } else if (error == null) {
            map.put("status", 204);
        } else {
            map.put("status", 500);
            map.put("error", error);
        }

        return map;
    }

    @Override
    public boolean isAuthorized() {
        // `collection` and `req.getPath()` fill the path parameters of the first public method
        // named `proxyRequestToSolr`. The resulting URI and that method's JAX-RS verb are what the
        // authorizer judges.
        return authzSupport.getAuthorizationContext().isAuthorized(
            SolrProxyResource.class,
            "proxyRequestToSolr",
            collection,
            req.getPath()
        );
    }
}
