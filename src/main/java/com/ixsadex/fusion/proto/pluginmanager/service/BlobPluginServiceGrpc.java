/*
 * Defines the gRPC contract for a plugin service with three unary calls: InstallOrUpdate,
 * Uninstall and ListPluginNames, whose request and response messages are protobuf types from
 * BlobPluginProto. Method descriptors and the service descriptor are each built lazily once and
 * cached in volatile static fields. Client stubs and the server binding both fetch them through
 * the static getters, so both sides agree on names and marshallers. Clients pick one of three
 * stubs over a Channel: callback-based with a StreamObserver, blocking, or returning a
 * ListenableFuture. Servers subclass the abstract base, override the handlers they support, and
 * bindService routes each incoming call through MethodHandlers by an integer id to the matching
 * override.
 */
package com.ixsadex.fusion.proto.pluginmanager.service;

public final class BlobPluginServiceGrpc {

  private BlobPluginServiceGrpc() {}

  /**
   * Fully qualified service name; joined with '/' and a method name it forms each full method
   * name, as the RpcMethod annotations below show, e.g.
   * "ixsadex.pluginmanager.BlobPluginService/Uninstall".
   */
  public static final String SERVICE_NAME = "ixsadex.pluginmanager.BlobPluginService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getInstallOrUpdateMethod;

  /**
   * Returns the cached descriptor for InstallOrUpdate, building it on the first call. The
   * annotation repeats the name, message types and unary kind so tooling can read them without
   * calling the method.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "InstallOrUpdate",
      requestType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq.class,
      responseType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getInstallOrUpdateMethod() {
    // Local copy so the volatile field is read once on the fast path and the value returned is the
    // one that was checked.
    io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getInstallOrUpdateMethod;
    // First check runs without the lock; once the descriptor exists, every later call returns here
    // without synchronizing.
    if ((getInstallOrUpdateMethod = BlobPluginServiceGrpc.getInstallOrUpdateMethod) == null) {
      synchronized (BlobPluginServiceGrpc.class) {
        // Second check under the class lock, because another thread may have built the descriptor
        // between the first read and acquiring the lock; without it a second descriptor could be
        // built and overwrite the first.
        if ((getInstallOrUpdateMethod = BlobPluginServiceGrpc.getInstallOrUpdateMethod) == null) {
          // Writes the field only after build() completes, and the field is volatile, so other
          // threads never see a partly built descriptor. Marshallers come from the default message
          // instances, and the schema supplier lets the protobuf method definition be looked up by
          // name.
          BlobPluginServiceGrpc.getInstallOrUpdateMethod = getInstallOrUpdateMethod =
              io.grpc.MethodDescriptor.<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "ixsadex.pluginmanager.BlobPluginService", "InstallOrUpdate"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes.getDefaultInstance()))
              .setSchemaDescriptor(new BlobPluginServiceMethodDescriptorSupplier("InstallOrUpdate"))
              .build();
        }
      }
    }
    // Returns the local rather than re-reading the field, which is non-null on every path reaching
    // here.
    return getInstallOrUpdateMethod;
  }

  /**
   * Cached descriptor for Uninstall; null until getUninstallMethod first runs, then fixed for the
   * life of the class.
   */
  private static volatile io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getUninstallMethod;

  /**
   * Same lazy, double-checked construction as getInstallOrUpdateMethod, with UninstallReq as
   * request; the response type BlobPluginRes is shared with InstallOrUpdate.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Uninstall",
      requestType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq.class,
      responseType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getUninstallMethod() {
    io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> getUninstallMethod;
    // Unlocked fast path; the lock is taken only while the descriptor is still null.
    if ((getUninstallMethod = BlobPluginServiceGrpc.getUninstallMethod) == null) {
      synchronized (BlobPluginServiceGrpc.class) {
        // Re-checked under the same class lock used by every other descriptor getter, so only one
        // descriptor is ever stored.
        if ((getUninstallMethod = BlobPluginServiceGrpc.getUninstallMethod) == null) {
          BlobPluginServiceGrpc.getUninstallMethod = getUninstallMethod =
              io.grpc.MethodDescriptor.<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "ixsadex.pluginmanager.BlobPluginService", "Uninstall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes.getDefaultInstance()))
              .setSchemaDescriptor(new BlobPluginServiceMethodDescriptorSupplier("Uninstall"))
              .build();
        }
      }
    }
    // Non-null here on both the fast and the locked path.
    return getUninstallMethod;
  }

  /**
   * Cached descriptor for ListPluginNames; unlike the other two calls its response type is
   * ListPluginNamesRes.
   */
  private static volatile io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> getListPluginNamesMethod;

  /**
   * Lazily builds and caches the ListPluginNames descriptor with the same double-checked locking
   * as the other getters.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListPluginNames",
      requestType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq.class,
      responseType = com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq,
      com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> getListPluginNamesMethod() {
    io.grpc.MethodDescriptor<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> getListPluginNamesMethod;
    // Fast path without locking once the descriptor has been published.
    if ((getListPluginNamesMethod = BlobPluginServiceGrpc.getListPluginNamesMethod) == null) {
      synchronized (BlobPluginServiceGrpc.class) {
        // Re-check under the lock so concurrent first calls build only one descriptor.
        if ((getListPluginNamesMethod = BlobPluginServiceGrpc.getListPluginNamesMethod) == null) {
          BlobPluginServiceGrpc.getListPluginNamesMethod = getListPluginNamesMethod =
              io.grpc.MethodDescriptor.<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq, com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "ixsadex.pluginmanager.BlobPluginService", "ListPluginNames"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes.getDefaultInstance()))
              .setSchemaDescriptor(new BlobPluginServiceMethodDescriptorSupplier("ListPluginNames"))
              .build();
        }
      }
    }
    // Returns the descriptor that was either read or just built.
    return getListPluginNamesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static BlobPluginServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the AbstractStub machinery create this concrete stub type even
    // though its constructor is private to this class.
    io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceStub>() {
        @java.lang.Override
        public BlobPluginServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new BlobPluginServiceStub(channel, callOptions);
        }
      };
    // Creates the stub on the given channel with default call options; per-call settings such as
    // deadlines are added later through the stub's with-methods, which go through build().
    return BlobPluginServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static BlobPluginServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for the blocking stub, needed for the same reason as in newStub: the stub
    // constructor is private.
    io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceBlockingStub>() {
        @java.lang.Override
        public BlobPluginServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new BlobPluginServiceBlockingStub(channel, callOptions);
        }
      };
    // Blocking stub on the channel with default call options.
    return BlobPluginServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static BlobPluginServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub, whose constructor is also private.
    io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<BlobPluginServiceFutureStub>() {
        @java.lang.Override
        public BlobPluginServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new BlobPluginServiceFutureStub(channel, callOptions);
        }
      };
    // Future stub on the channel with default call options.
    return BlobPluginServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base: each handler answers UNIMPLEMENTED until a subclass overrides it, so a
   * service that supports only some calls still binds all three.
   */
  public static abstract class BlobPluginServiceImplBase implements io.grpc.BindableService {

    public void installOrUpdate(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> responseObserver) {
      // Completes the call through the observer with an UNIMPLEMENTED status for this method; the
      // request is ignored.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getInstallOrUpdateMethod(), responseObserver);
    }

    public void uninstall(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> responseObserver) {
      // Default Uninstall handler: replies UNIMPLEMENTED unless overridden.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUninstallMethod(), responseObserver);
    }

    public void listPluginNames(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> responseObserver) {
      // Default ListPluginNames handler: replies UNIMPLEMENTED unless overridden.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListPluginNamesMethod(), responseObserver);
    }

    /**
     * Final so the wiring cannot be changed by subclasses. Each method is registered with its
     * descriptor and a MethodHandlers holding this instance and a method id; the id chosen here
     * must be the one whose case in MethodHandlers.invoke calls the matching override, or requests
     * would be cast to the wrong type.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getInstallOrUpdateMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq,
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>(
                  this, METHODID_INSTALL_OR_UPDATE)))
          .addMethod(
            getUninstallMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq,
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>(
                  this, METHODID_UNINSTALL)))
          .addMethod(
            getListPluginNamesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq,
                com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes>(
                  this, METHODID_LIST_PLUGIN_NAMES)))
          .build();
    }
  }

  /**
   * Stub whose methods return at once and deliver the response or error to the supplied
   * StreamObserver.
   */
  public static final class BlobPluginServiceStub extends io.grpc.stub.AbstractAsyncStub<BlobPluginServiceStub> {
    private BlobPluginServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the AbstractStub machinery whenever call options change, so each option change
     * yields a new stub on the same channel while the old one stays unchanged.
     */
    @java.lang.Override
    protected BlobPluginServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BlobPluginServiceStub(channel, callOptions);
    }

    public void installOrUpdate(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> responseObserver) {
      // Creates a fresh ClientCall on every invocation using this stub's current call options,
      // then starts it with the single request.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getInstallOrUpdateMethod(), getCallOptions()), request, responseObserver);
    }

    public void uninstall(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> responseObserver) {
      // Same pattern as installOrUpdate, for the Uninstall descriptor.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUninstallMethod(), getCallOptions()), request, responseObserver);
    }

    public void listPluginNames(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq request,
        io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> responseObserver) {
      // Same pattern for ListPluginNames, whose observer receives a ListPluginNamesRes.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListPluginNamesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Stub whose methods wait on the calling thread for the single response; a failed call surfaces
   * as a StatusRuntimeException from blockingUnaryCall.
   */
  public static final class BlobPluginServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<BlobPluginServiceBlockingStub> {
    private BlobPluginServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Rebuilds the blocking stub with new call options on the same channel.
     */
    @java.lang.Override
    protected BlobPluginServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BlobPluginServiceBlockingStub(channel, callOptions);
    }

    public com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes installOrUpdate(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq request) {
      // Sends the request and blocks until the response arrives or the call fails.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getInstallOrUpdateMethod(), getCallOptions(), request);
    }

    public com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes uninstall(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq request) {
      // Blocking Uninstall call, returning the shared BlobPluginRes type.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUninstallMethod(), getCallOptions(), request);
    }

    public com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes listPluginNames(com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq request) {
      // Blocking ListPluginNames call.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListPluginNamesMethod(), getCallOptions(), request);
    }
  }

  /**
   * Stub whose methods return a ListenableFuture completed with the response or failed with the
   * call's error status.
   */
  public static final class BlobPluginServiceFutureStub extends io.grpc.stub.AbstractFutureStub<BlobPluginServiceFutureStub> {
    private BlobPluginServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Rebuilds the future stub with new call options on the same channel.
     */
    @java.lang.Override
    protected BlobPluginServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BlobPluginServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> installOrUpdate(
        com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq request) {
      // Starts the call immediately; cancelling the returned future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getInstallOrUpdateMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes> uninstall(
        com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq request) {
      // Future-based Uninstall call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUninstallMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes> listPluginNames(
        com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq request) {
      // Future-based ListPluginNames call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListPluginNamesMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids used only inside this class as switch keys in MethodHandlers; they must stay
   * distinct and match the ids passed in bindService.
   */
  private static final int METHODID_INSTALL_OR_UPDATE = 0;
  private static final int METHODID_UNINSTALL = 1;
  private static final int METHODID_LIST_PLUGIN_NAMES = 2;

  /**
   * One adapter type implements all four server call shapes so the same class can serve any method
   * kind; in this service only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final BlobPluginServiceImplBase serviceImpl;
    private final int methodId;

    /**
     * Holds the service implementation and the id that selects which of its handlers to call.
     */
    MethodHandlers(BlobPluginServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked because generic types are erased at run time; they hold because
      // bindService pairs each id with a descriptor whose message types match the cast.
      switch (methodId) {
        case METHODID_INSTALL_OR_UPDATE:
          serviceImpl.installOrUpdate((com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.InstallOrUpdateReq) request,
              (io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>) responseObserver);
          break;
        case METHODID_UNINSTALL:
          serviceImpl.uninstall((com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.UninstallReq) request,
              (io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.BlobPluginRes>) responseObserver);
          break;
        case METHODID_LIST_PLUGIN_NAMES:
          serviceImpl.listPluginNames((com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesReq) request,
              (io.grpc.stub.StreamObserver<com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.ListPluginNamesRes>) responseObserver);
          break;
        // An id without a case can only come from a mismatch inside this class, so it fails loudly
        // instead of dropping the call.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls; this service registers none, so
     * every id reaches the default and throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for schema suppliers: the file descriptor comes from BlobPluginProto and the
   * service is found by its simple name; findServiceByName yields null if the proto file has no
   * service of that name.
   */
  private static abstract class BlobPluginServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    BlobPluginServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.ixsadex.fusion.proto.pluginmanager.service.BlobPluginProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("BlobPluginService");
    }
  }

  /**
   * Supplier attached to the whole service descriptor; it adds nothing to the base and only gives
   * the service-level schema its own type.
   */
  private static final class BlobPluginServiceFileDescriptorSupplier
      extends BlobPluginServiceBaseDescriptorSupplier {
    BlobPluginServiceFileDescriptorSupplier() {}
  }

  /**
   * Supplier attached to each method descriptor, resolving the protobuf definition of one method
   * on demand.
   */
  private static final class BlobPluginServiceMethodDescriptorSupplier
      extends BlobPluginServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    /**
     * The name must match the proto method name exactly, e.g. "InstallOrUpdate", or the lookup
     * below finds nothing.
     */
    BlobPluginServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved on each call rather than cached; findMethodByName returns null for an unknown
      // name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor; null until getServiceDescriptor first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked locking as the method getters. Building calls those getters, which lock
   * the same class monitor; Java monitors are reentrant, so the nested locking does not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (BlobPluginServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists all three methods; a method added to the service must be added here, in
          // bindService and to the method ids together.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new BlobPluginServiceFileDescriptorSupplier())
              .addMethod(getInstallOrUpdateMethod())
              .addMethod(getUninstallMethod())
              .addMethod(getListPluginNamesMethod())
              .build();
        }
      }
    }
    // Returns the published descriptor, shared by every caller and by bindService.
    return result;
  }
}
