/*
 * Starts three gRPC servers on free ports, two plaintext and one with a self-signed certificate
 * for localhost. Each answers listPluginNames with its own name, so one call through a channel
 * shows which server it reached. Each factory is built from a fixed Resolver, giving the default
 * address and the full address list, and an Ssl, giving the TLS flag and the client
 * SslContextBuilder. The tests cover channels to resolved and explicit addresses, failure without
 * a default address, channel shutdown by getWithChannel, and TLS trust. startServers creates cert
 * before the TLS server, because start reads it.
 */
package com.ixsadex.connectors.grpc.channel.impl;

import com.ixsadex.connectors.grpc.channel.SslContextBuilderFactory;
import com.ixsadex.connectors.grpc.resolver.AddressResolver;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginServiceGrpc;
import io.grpc.Channel;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.util.SelfSignedCertificate;
import io.grpc.stub.StreamObserver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class AddressResolvingChannelFactoryTest {
    /**
     * One cached pool is shared by every factory in the class and shut down only after all tests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * TLS off with no builder; the plaintext tests pass with no SslContextBuilder at all.
     */
    private static final SslContextBuilderFactory PLAINTEXT = new Ssl(false, null);
    private static SelfSignedCertificate cert;
    /**
     * Shared by all tests and stopped together in stopServers.
     */
    private static Server one, two, tls;

    /** A plugin manager that answers its own name. */
    private static Server start(String name, boolean withTls) throws Exception {
        // Port 0 lets each server take a free port, and address and the tests read it back through
        // getPort.
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress("localhost", 0))
                .addService(new BlobPluginServiceGrpc.BlobPluginServiceImplBase() {
                    @Override
                    public void listPluginNames(ListPluginNamesReq request, StreamObserver<ListPluginNamesRes> observer) {
                        // Replies with exactly one name, which name reads back as getNames(0).
                        observer.onNext(ListPluginNamesRes.newBuilder().addNames(name).build());
                        observer.onCompleted();
                    }
                });
        if (withTls) {
            // Clients reach this server only if their SslContextBuilder trusts cert explicitly.
            builder.sslContext(GrpcSslContexts.forServer(cert.certificate(), cert.privateKey()).build());
        }
        return builder.build().start();
    }

    @BeforeAll
    static void startServers() throws Exception {
        cert = new SelfSignedCertificate("localhost");
        one = start("one", false);
        two = start("two", false);
        tls = start("tls", true);
    }

    @AfterAll
    static void stopServers() {
        List.of(one, two, tls).forEach(Server::shutdownNow);
        EXECUTOR.shutdownNow();
    }

    private static String address(Server server) {
        return "localhost:" + server.getPort();
    }

    private static AddressResolvingChannelFactory factory(Optional<String> address, List<String> all,
                                                          SslContextBuilderFactory ssl) {
        // A new factory per call, so each test controls its own resolved addresses and TLS
        // settings.
        return new AddressResolvingChannelFactory(new Resolver(address, all), EXECUTOR, ssl, List.of());
    }

    private static String name(Channel channel) {
        // A blocking call; on failure it throws StatusRuntimeException, which the tests use to
        // read the status code.
        return BlobPluginServiceGrpc.newBlockingStub(channel).listPluginNames(ListPluginNamesReq.getDefaultInstance())
                .getNames(0);
    }

    @Test
    void plaintextChannelsReachTheResolvedAddresses() {
        AddressResolvingChannelFactory factory =
                factory(Optional.of(address(one)), List.of(address(one), address(two)), PLAINTEXT);
        // newChannels gives one channel per getAllAddresses entry, here "one" then "two" in list
        // order.
        List<Channel> channels = new ArrayList<>(factory.newChannels("plugins"));
        channels.add(factory.newDefaultChannel());
        channels.add(factory.newChannel("localhost", two.getPort()));

        // Expected: both resolved addresses, then the default address ("one"), then the explicit
        // port of "two".
        assertEquals(List.of("one", "two", "one", "two"),
                channels.stream().map(AddressResolvingChannelFactoryTest::name).collect(Collectors.toList()));
        // The channels are ManagedChannel instances and are shut down here so none outlive the
        // test.
        channels.forEach(ch -> ((ManagedChannel) ch).shutdownNow());
    }

    @Test
    void withoutAnAddressTheDefaultChannelIsUnavailable() {
        // The failure comes from newDefaultChannel itself, since name is never called inside the
        // lambda.
        StatusRuntimeException e = assertThrows(StatusRuntimeException.class,
                () -> factory(Optional.empty(), List.of(), PLAINTEXT).newDefaultChannel());
        assertEquals(Status.Code.UNAVAILABLE, e.getStatus().getCode());
    }

    @Test
    void getWithChannelShutsItsChannelDownAfterTheHandlerReturnsOrFails() {
        AddressResolvingChannelFactory factory = factory(Optional.empty(), List.of(), PLAINTEXT);
        // Captures the channel handed to the handler so its state can be checked after
        // getWithChannel returns.
        AtomicReference<Channel> used = new AtomicReference<>();

        // getWithChannel returns whatever the handler returns, here the name read from "two".
        assertEquals("two", factory.getWithChannel("localhost", two.getPort(), ch -> {
            used.set(ch);
            return name(ch);
        }));
        assertTrue(((ManagedChannel) used.get()).isShutdown());

        IllegalStateException failure = new IllegalStateException("handler failed");
        // The same exception instance comes back, not a wrapper, and the channel is shut down as
        // well.
        assertSame(failure, assertThrows(IllegalStateException.class,
                () -> factory.getWithChannel("localhost", two.getPort(), ch -> {
                    used.set(ch);
                    throw failure;
                })));
        assertTrue(((ManagedChannel) used.get()).isShutdown());
    }

    @Test
    void tlsChannelsUseTheFactorysSslContextBuilder() throws Exception {
        // This builder trusts the self-signed certificate, so the handshake with the TLS server
        // succeeds.
        SslContextBuilderFactory trusting = new Ssl(true, GrpcSslContexts.forClient().trustManager(cert.certificate()));
        ManagedChannel channel = (ManagedChannel) factory(Optional.of(address(tls)), List.of(), trusting)
                .newDefaultChannel();
        assertEquals("tls", name(channel));
        channel.shutdownNow();

        // the client's default trust does not know the self-signed certificate
        ManagedChannel untrusting = (ManagedChannel) factory(Optional.empty(), List.of(),
                new Ssl(true, GrpcSslContexts.forClient())).newChannel("localhost", tls.getPort());
        // The failed handshake shows up as UNAVAILABLE on the first call, not when the channel is
        // created.
        assertEquals(Status.Code.UNAVAILABLE,
                assertThrows(StatusRuntimeException.class, () -> name(untrusting)).getStatus().getCode());
        untrusting.shutdownNow();
    }

    /**
     * Returns the values it was built with, so each test fixes the default address and the address
     * list.
     */
    private static final class Resolver implements AddressResolver {
        private final Optional<String> address;
        private final List<String> all;

        Resolver(Optional<String> address, List<String> all) {
            this.address = address;
            this.all = all;
        }

        @Override
        public Optional<String> getAddress() {
            return address;
        }

        @Override
        public List<String> getAllAddresses() {
            return all;
        }
    }

    /**
     * Supplies the TLS flag and client builder given to it, letting one factory type cover
     * plaintext, trusting and untrusting clients.
     */
    private static final class Ssl implements SslContextBuilderFactory {
        private final boolean enabled;
        private final SslContextBuilder builder;

        Ssl(boolean enabled, SslContextBuilder builder) {
            this.enabled = enabled;
            this.builder = builder;
        }

        @Override
        public boolean isClientTlsEnabled() {
            return enabled;
        }

        @Override
        public SslContextBuilder getClientSslContextBuilder() {
            return builder;
        }
    }
}
