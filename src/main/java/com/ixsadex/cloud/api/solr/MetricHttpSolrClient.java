/*
 * Wraps every `HttpSolrClient` request in a metrics collector and records a single outcome label
 * before returning or rethrowing. That label is the HTTP status for codes of 400 and above, the
 * remote exception's code, or the underlying error. The nested `Builder` makes a configured
 * builder produce this subclass.
 */
package com.ixsadex.cloud.api.solr;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.solr.client.solrj.ResponseParser;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.util.NamedList;

/**
 * HttpSolrClient that collects metrics for each request.
 */
class MetricHttpSolrClient extends HttpSolrClient {

    protected MetricHttpSolrClient(MetricHttpSolrClient.Builder builder) {
        super(builder);
    }

    @Override
    public NamedList<Object> request(
        SolrRequest request,
        ResponseParser processor,
        String collection
    ) throws SolrServerException, IOException {

        // The collector is created before the request so that failures are measured too. It is
        // keyed on the request and the path the request writer derives.
        SolrMetricsCollector metrics = SolrMetricsFactory.createMetrics(request, requestWriter.getPath(request));
        try {
            NamedList<Object> rsp = super.request(request, processor, collection);
            // The result may carry the raw `HttpResponse` under `closeableResponse`. When it does,
            // 404 is recorded as "404" and 200 as "none". Otherwise the call counts as OK.
            HttpResponse response = rsp == null ? null : (HttpResponse) rsp.get("closeableResponse");
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();
                metrics.collect(code >= 400 ? String.valueOf(code) : "none");
            } else {
                metrics.collectOK();
            }

            return rsp;
        } catch (BaseHttpSolrClient.RemoteSolrException e) {
            // Solr's own error code, for example 500, is recorded before the exception is rethrown
            // unchanged.
            metrics.collect(String.valueOf(e.code()));
            throw e;
        } catch (SolrServerException | IOException e) {
            // Unwraps one level of cause, so a connection failure wrapped in a
            // `SolrServerException` is recorded as the connection failure.
            Throwable ex = e.getCause() != null ? e.getCause() : e;
            metrics.collectError(ex);
            throw e;
        }
    }

    public static class Builder extends HttpSolrClient.Builder {

        @Override
        public MetricHttpSolrClient build() {
            return new MetricHttpSolrClient(this);
        }
    }
}
