/*
 * Checks the generated gRPC bindings of three services end to end. A Netty server on a free
 * localhost port implements one RPC of each service. Blocking stubs send calls over a channel from
 * AddressResolvingChannelFactory, which a fixed resolver points at that port in plaintext. One
 * test compares the replies with what the server built from the requests. The other calls an RPC
 * of each service that the server does not override and expects status UNIMPLEMENTED. The server,
 * channel and executor are created once before all tests and shut down once after them.
 */
package com.ixsadex.fusion.proto;

import com.ixsadex.connectors.grpc.channel.SslContextBuilderFactory;
import com.ixsadex.connectors.grpc.channel.impl.AddressResolvingChannelFactory;
import com.ixsadex.connectors.grpc.resolver.AddressResolver;
import com.ixsadex.fusion.proto.connectors.service.api.ApiProtos.GetUsageNumbersReq;
import com.ixsadex.fusion.proto.connectors.service.api.ApiProtos.RemoveConfigsReq;
import com.ixsadex.fusion.proto.connectors.service.api.ApiProtos.RemoveConfigsRes;
import com.ixsadex.fusion.proto.connectors.service.api.ConnectorApiServiceGrpc;
import com.ixsadex.fusion.proto.connectors.service.api.JobsApiProtos.StartJobReq;
import com.ixsadex.fusion.proto.connectors.service.api.JobsApiProtos.StartJobRes;
import com.ixsadex.fusion.proto.connectors.service.api.JobsApiProtos.StopJobReq;
import com.ixsadex.fusion.proto.connectors.service.api.JobsApiServiceGrpc;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq;
import com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginServiceGrpc;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

class ServiceBindingsTest {
    /**
     * Executor handed to the channel factory; stop() shuts it down last.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Server server;
    private static ManagedChannel channel;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, which server.getPort() reads after start().
        server = NettyServerBuilder.forAddress(new InetSocketAddress("localhost", 0))
                .addService(new ConnectorApiServiceGrpc.ConnectorApiServiceImplBase() {
                    @Override
                    public void removeConfigs(RemoveConfigsReq request, StreamObserver<RemoveConfigsRes> observer) {
                        // Echoes the request's ids, so the client can check that both arrive in
                        // order.
                        reply(observer, RemoveConfigsRes.newBuilder().addAllIds(request.getIdsList()).build());
                    }
                })
                .addService(new JobsApiServiceGrpc.JobsApiServiceImplBase() {
                    @Override
                    public void startJob(StartJobReq request, StreamObserver<StartJobRes> observer) {
                        // Echoes the job id and fixes the state to "RUNNING" for the client to
                        // compare.
                        reply(observer, StartJobRes.newBuilder().setId(request.getId()).setState("RUNNING").build());
                    }
                })
                .addService(new BlobPluginServiceGrpc.BlobPluginServiceImplBase() {
                    @Override
                    public void installOrUpdate(InstallOrUpdateReq request, StreamObserver<BlobPluginRes> observer) {
                        // The name is the blob id with ".zip" removed, so "my-plugin.zip" gives
                        // "my-plugin".
                        reply(observer, BlobPluginRes.newBuilder()
                                .setName(request.getBlobId().replace(".zip", "")).setStatus("INSTALLED").build());
                    }
                })
                .build().start();
        // Built after start() so that it holds the real bound port, not 0.
        String address = "localhost:" + server.getPort();
        // Both lookups answer only the local server's address, so the channel has a single target.
        AddressResolver resolver = new AddressResolver() {
            @Override
            public Optional<String> getAddress() {
                return Optional.of(address);
            }

            @Override
            public List<String> getAllAddresses() {
                return List.of(address);
            }
        };
        // Reports client TLS as disabled, matching the server, which is built without TLS; the SSL
        // builder method returns null.
        SslContextBuilderFactory plaintext = new SslContextBuilderFactory() {
            @Override
            public boolean isClientTlsEnabled() {
                return false;
            }

            @Override
            public SslContextBuilder getClientSslContextBuilder() {
                return null;
            }
        };
        // The default channel is cast to ManagedChannel so that stop() can shut it down.
        channel = (ManagedChannel) new AddressResolvingChannelFactory(resolver, EXECUTOR, plaintext, List.of())
                .newDefaultChannel();
    }

    @AfterAll
    static void stop() {
        // The channel is closed first, then the server, then the executor the channel was given.
        channel.shutdownNow();
        server.shutdownNow();
        EXECUTOR.shutdownNow();
    }

    /**
     * Completes a unary call with one value followed by completion; a blocking stub waits for that
     * completion before it returns.
     */
    private static <T> void reply(StreamObserver<T> observer, T value) {
        observer.onNext(value);
        observer.onCompleted();
    }

    @Test
    void blockingStubsGetTheServersReplies() {
        assertEquals(List.of("a", "b"), ConnectorApiServiceGrpc.newBlockingStub(channel)
                .removeConfigs(RemoveConfigsReq.newBuilder().addIds("a").addIds("b").build()).getIdsList());

        StartJobRes started = JobsApiServiceGrpc.newBlockingStub(channel).startJob(StartJobReq.newBuilder().setId("j1").build());
        assertEquals("j1", started.getId());
        assertEquals("RUNNING", started.getState());

        BlobPluginRes installed = BlobPluginServiceGrpc.newBlockingStub(channel)
                .installOrUpdate(InstallOrUpdateReq.newBuilder().setBlobId("my-plugin.zip").build());
        assertEquals("my-plugin", installed.getName());
        assertEquals("INSTALLED", installed.getStatus());
    }

    @Test
    void rpcsTheServerDoesNotImplementAnswerUnimplemented() {
        // Each function calls, with a default request, an RPC that the server's implementation
        // base leaves unoverridden.
        List<Function<ManagedChannel, Object>> calls = List.of(
                ch -> ConnectorApiServiceGrpc.newBlockingStub(ch).getUsageNumbers(GetUsageNumbersReq.getDefaultInstance()),
                ch -> JobsApiServiceGrpc.newBlockingStub(ch).stopJob(StopJobReq.getDefaultInstance()),
                ch -> BlobPluginServiceGrpc.newBlockingStub(ch).uninstall(UninstallReq.getDefaultInstance()));
        for (Function<ManagedChannel, Object> call : calls) {
            // The default implementation base answers UNIMPLEMENTED, which a blocking stub raises
            // as a StatusRuntimeException.
            StatusRuntimeException e = assertThrows(StatusRuntimeException.class, () -> call.apply(channel));
            assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
        }
    }
}
