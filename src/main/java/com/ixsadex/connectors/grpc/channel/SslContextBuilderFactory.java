package com.ixsadex.connectors.grpc.channel;

import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;

/**
 * Tells whether client channels use TLS, and gives the SSL context builder for them.
 */
public interface SslContextBuilderFactory {
    boolean isClientTlsEnabled();

    /**
     * The builder for client channels when isClientTlsEnabled is true.
     */
    SslContextBuilder getClientSslContextBuilder();
}
