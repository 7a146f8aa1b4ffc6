package com.ixsadex.apollo.service;

/**
 * Hands the proxy resources the instances of the services they reach; the Solr proxies are given their Solr
 * URL and client directly, so they ask it for nothing.
 */
public class ServiceInstanceFactory {
}
