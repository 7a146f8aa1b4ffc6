package com.ixsadex.cloud.api.solr;

import com.codahale.metrics.MetricRegistry;

/**
 * Counts the outcome of one Solr request under its name: the HTTP error code, {@code none} or the error's class.
 */
public class SolrMetricsCollector {

    private final MetricRegistry registry;
    private final String name;

    SolrMetricsCollector(MetricRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    public void collect(String errorCode) {
        registry.counter(MetricRegistry.name(name, errorCode)).inc();
    }

    public void collectOK() {
        collect("none");
    }

    public void collectError(Throwable error) {
        collect(MetricRegistry.name("error", error.getClass().getSimpleName()));
    }
}
