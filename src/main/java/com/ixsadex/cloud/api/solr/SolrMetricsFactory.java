package com.ixsadex.cloud.api.solr;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.SharedMetricRegistries;

import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

/**
 * Solr request metrics, kept in the shared metric registry {@value #REGISTRY} as
 * {@code solr.<method>.<path>.<outcome>} counters.
 */
public class SolrMetricsFactory {

    public static final String REGISTRY = "solr";

    public static SolrMetricsCollector createMetrics(SolrRequest request, String path) {
        return new SolrMetricsCollector(SharedMetricRegistries.getOrCreate(REGISTRY),
            MetricRegistry.name("solr", request.getMethod().toString(), path));
    }

    /**
     * A Solr client for the given base URL whose requests are counted here.
     */
    public static HttpSolrClient createSolrClient(String baseSolrUrl) {
        return new MetricHttpSolrClient.Builder().withBaseSolrUrl(baseSolrUrl).build();
    }
}
