/*
 * Creates gRPC channels from addresses that are either given or supplied by an `AddressResolver`.
 * Every path ends in `newChannel(address, port, executor)`. That method picks a TLS Netty builder
 * or a plaintext builder depending on `sslContextBuilderFactory`, and attaches the shared
 * interceptor list. A port of 0 makes the address a gRPC target string instead of a host.
 * `getWithChannel` lends a short-lived channel to a handler and shuts it down afterwards whether
 * the handler returns or throws. `newDefaultChannel` and `newChannels` turn resolver results into
 * channels.
 */
package com.ixsadex.connectors.grpc.channel.impl;

import com.google.common.net.HostAndPort;
import com.ixsadex.connectors.grpc.channel.ChannelFactory;
import com.ixsadex.connectors.grpc.channel.SslContextBuilderFactory;
import com.ixsadex.connectors.grpc.resolver.AddressResolver;

import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NegotiationType;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A channel factory that resolves everything via a {@link AddressResolver}.
 */
public class AddressResolvingChannelFactory implements ChannelFactory {
    private final ExecutorService defaultExecutor;
    private final AddressResolver addressResolver;
    private final SslContextBuilderFactory sslContextBuilderFactory;
    private final List<ClientInterceptor> interceptors;

    public AddressResolvingChannelFactory(AddressResolver addressResolver,
                                           ExecutorService defaultExecutor,
                                           SslContextBuilderFactory sslContextBuilderFactory,
                                           List<ClientInterceptor> interceptors) {
        this.addressResolver = addressResolver;
        this.defaultExecutor = defaultExecutor;
        this.sslContextBuilderFactory = sslContextBuilderFactory;
        this.interceptors = interceptors;
    }

    @Override
    public Channel newDefaultChannel() {
        // The resolved default address carries no port, so it is treated as a target. An empty
        // resolver result becomes a `StatusRuntimeException` with `UNAVAILABLE`, so callers see an
        // ordinary gRPC status.
        return addressResolver.getAddress().map(this::newChannelFromAddress).orElseThrow(
                () -> Status.UNAVAILABLE.withDescription(
                        "Couldn't find the address for the requested channel. Is the service running?"
                ).asRuntimeException()
        );
    }

    @Override
    public <R> R getWithChannel(String host, int port,
                                Function<Channel, R> handler)
    {
        // The cast holds because `newChannel(address, port, executor)` below builds a
        // `ManagedChannel` on every path.
        ManagedChannel ch = (ManagedChannel) newChannel(host, port);

        R ret;

        try {
            ret = handler.apply(ch);
        } catch (Throwable e) {
            // The channel is shut down before the handler's exception is rethrown. If the wait is
            // interrupted, the interrupt flag is restored and a `RuntimeException` replaces the
            // handler's exception.
            ch.shutdownNow();
            try {
                ch.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e1);
            }
            throw e;
        }

        // `shutdownNow` cancels calls still in flight, so the handler must be done with the
        // channel, including any asynchronous calls, before it returns. The wait is capped at one
        // second and its timeout result is ignored.
        ch.shutdownNow();
        try {
            ch.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        return ret;
    }

    @Override
    public Channel newChannel(String address, int port) {
        return newChannelFromAddress(address, port);
    }

    @Override
    public Collection<Channel> newChannels(String serviceName) {
        return addressResolver.getAllAddresses().stream()
          .map(addr -> {
              HostAndPort hp = HostAndPort.fromString(addr);
              return newChannelFromAddress(hp.getHost(), hp.getPort());
          })
          .collect(Collectors.toList());
    }

    private Channel newChannelFromAddress(String address) {
        return newChannelFromAddress(address, null);
    }

    private Channel newChannelFromAddress(String address, Integer port) {
        // A null port becomes 0, which `newChannel` interprets as "use the address as a target".
        return newChannel(address, port == null ? 0 : port, defaultExecutor);
    }

    @Override
    public Channel newChannel(String address, int port, ExecutorService executor) {
        // A port of 0 means no port is known, so the address is treated as a "target" instead of an "address".
        final ManagedChannel channel;
        if (sslContextBuilderFactory.isClientTlsEnabled()) {
            // `forTarget` hands the string to gRPC name resolution, while `forAddress` connects to
            // the given host and port.
            NettyChannelBuilder nettyChannelBuilder = 
              port == 0 ? NettyChannelBuilder.forTarget(address) : NettyChannelBuilder.forAddress(address, port);

            // Accepts inbound messages up to 500 × 1024 × 1024 = 524,288,000 bytes. Application
            // callbacks run on the supplied executor.
            nettyChannelBuilder.maxInboundMessageSize(500 * 1024 * 1024).executor(executor);
            try {
                // A fresh SSL context is built from the factory for every channel. Any failure
                // while building the context or the channel is wrapped with a TLS-specific
                // message.
                channel =
                        nettyChannelBuilder.negotiationType(NegotiationType.TLS)
                                .sslContext(sslContextBuilderFactory.getClientSslContextBuilder().build())
                                .intercept(interceptors)
                                .build();
            } catch (Exception e) {
                throw new RuntimeException("Failed to create an SSL gRPC Netty Channel", e);
            }
        }  else {
            // Without client TLS, the channel uses plaintext. The same port-0 rule chooses between
            // target and address, and the executor and interceptors are set as on the TLS path.
            if (port == 0) {
                channel = ManagedChannelBuilder.forTarget(address)
                                .usePlaintext()
                                .executor(executor)
                                .intercept(interceptors)
                                .build();
            } else {
                channel =
                        ManagedChannelBuilder.forAddress(address, port)
                                .usePlaintext()
                                .executor(executor)
                                .intercept(interceptors)
                                .build();
            }
         }

        return channel;
    }
}
