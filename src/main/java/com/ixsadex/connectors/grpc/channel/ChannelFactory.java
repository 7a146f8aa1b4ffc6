package com.ixsadex.connectors.grpc.channel;

import io.grpc.Channel;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

/**
 * Creates gRPC channels to a service.
 */
public interface ChannelFactory {
    /**
     * The channel to the service's default target.
     */
    Channel newDefaultChannel();

    /**
     * Runs the handler with a new channel to host:port and shuts the channel down afterwards.
     */
    <R> R getWithChannel(String host, int port, Function<Channel, R> handler);

    Channel newChannel(String address, int port);

    /**
     * As the two-argument form, but with the given executor for the channel.
     */
    Channel newChannel(String address, int port, ExecutorService executor);

    Collection<Channel> newChannels(String serviceName);
}
