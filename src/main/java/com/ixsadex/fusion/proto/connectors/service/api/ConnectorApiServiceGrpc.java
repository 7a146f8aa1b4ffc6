/*
 * Provides the gRPC client and server wiring for a service with eleven unary calls: GetInfo,
 * GetInfos, AddConfig, UpdateConfig, GetConfig, GetConfigs, RemoveConfig, RemoveConfigs,
 * DeleteContent, GetSecurityFilter and GetUsageNumbers. Each call's method descriptor (name, call
 * type and request and response marshallers) is built lazily into a volatile static field and
 * shared by both sides. On the client, three stub flavours (callback, blocking and
 * ListenableFuture) open a call on a Channel with that descriptor. On the server, an
 * implementation extends ConnectorApiServiceImplBase, and bindService pairs each descriptor with a
 * MethodHandlers instance whose integer id picks the matching override. The service descriptor
 * gathers all eleven descriptors with a schema supplier that looks them up in the ApiProtos file
 * descriptor.
 */
package com.ixsadex.fusion.proto.connectors.service.api;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Static holder for descriptors, stub factories and the server base class; every member is static,
 * so nothing holds per-instance state.
 */
public final class ConnectorApiServiceGrpc {

  /**
   * The private constructor blocks instantiation, because the class is only a namespace for the
   * static members.
   */
  private ConnectorApiServiceGrpc() {}

  /**
   * Used as the prefix of every RpcMethod annotation name and as the name of the
   * ServiceDescriptor. The descriptor builders below repeat the same text as a string literal, so
   * renaming the service means changing both places or the annotations and descriptors will
   * disagree.
   */
  public static final String SERVICE_NAME = "ixsadex.connectors.service.api.ConnectorApiService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ApiProtos.InfoReq,
      ApiProtos.InfoRes> getGetInfoMethod;

  /**
   * Returns the GetInfo descriptor, building it on the first call with double-checked locking. The
   * first unsynchronized read of the volatile field is the fast path once the descriptor exists.
   * The second read under the class lock stops two racing threads from each building and
   * publishing a different instance. Writing to the volatile field publishes the fully built
   * descriptor to other threads.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetInfo",
      requestType = ApiProtos.InfoReq.class,
      responseType = ApiProtos.InfoRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.InfoReq,
      ApiProtos.InfoRes> getGetInfoMethod() {
    // A local copy means the volatile field is read once on the fast path and once more under the
    // lock, never in between.
    io.grpc.MethodDescriptor<ApiProtos.InfoReq, ApiProtos.InfoRes> getGetInfoMethod;
    if ((getGetInfoMethod = ConnectorApiServiceGrpc.getGetInfoMethod) == null) {
      // Locks the class object, the same monitor that getServiceDescriptor uses. Java monitors are
      // reentrant, so that method can call this getter while it holds the lock without
      // deadlocking.
      synchronized (ConnectorApiServiceGrpc.class) {
        // Checks again because another thread may have built and stored the descriptor while this
        // thread was waiting for the lock.
        if ((getGetInfoMethod = ConnectorApiServiceGrpc.getGetInfoMethod) == null) {
          // The chained assignment stores the new descriptor in the shared field and the local at
          // once, so the return below does not read the volatile field again. The marshallers take
          // the default instances as prototypes for parsing bytes into messages. The full name
          // joins service and method with a slash, for example the service name followed by
          // "/GetInfo", and has to match on client and server for calls to route.
          ConnectorApiServiceGrpc.getGetInfoMethod = getGetInfoMethod =
              io.grpc.MethodDescriptor.<ApiProtos.InfoReq, ApiProtos.InfoRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.InfoReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.InfoRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetInfo"))
              .build();
        }
      }
    }
    // Returns the cached descriptor, or the one this thread has just built; after the first call
    // every caller gets the same instance.
    return getGetInfoMethod;
  }

  /**
   * Cache for the GetInfos descriptor; it stays null until getGetInfosMethod first runs.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.InfosReq,
      ApiProtos.InfosRes> getGetInfosMethod;

  /**
   * Returns the GetInfos descriptor with the same lazy, double-checked build as GetInfo, but with
   * the plural request and response types.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetInfos",
      requestType = ApiProtos.InfosReq.class,
      responseType = ApiProtos.InfosRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.InfosReq,
      ApiProtos.InfosRes> getGetInfosMethod() {
    // Read once into a local so the fast path needs only one volatile read.
    io.grpc.MethodDescriptor<ApiProtos.InfosReq, ApiProtos.InfosRes> getGetInfosMethod;
    if ((getGetInfosMethod = ConnectorApiServiceGrpc.getGetInfosMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Checked again under the class lock so that one descriptor instance wins if two threads
        // race here.
        if ((getGetInfosMethod = ConnectorApiServiceGrpc.getGetInfosMethod) == null) {
          // Builds the GetInfos descriptor. The name passed to the schema supplier must be the
          // exact method name in the proto file, or the lookup returns no method descriptor.
          ConnectorApiServiceGrpc.getGetInfosMethod = getGetInfosMethod =
              io.grpc.MethodDescriptor.<ApiProtos.InfosReq, ApiProtos.InfosRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetInfos"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.InfosReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.InfosRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetInfos"))
              .build();
        }
      }
    }
    // Returns the cached GetInfos descriptor.
    return getGetInfosMethod;
  }

  /**
   * Cache for the AddConfig descriptor. Its response type is GetConfigRes, the same message that
   * UpdateConfig and GetConfig return.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.AddConfigReq,
      ApiProtos.GetConfigRes> getAddConfigMethod;

  /**
   * Returns the AddConfig descriptor, built once under the class lock. The response marshaller is
   * the GetConfigRes one, so a client reads an add reply exactly as it would read a get reply.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "AddConfig",
      requestType = ApiProtos.AddConfigReq.class,
      responseType = ApiProtos.GetConfigRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.AddConfigReq,
      ApiProtos.GetConfigRes> getAddConfigMethod() {
    // Local copy of the volatile cache for the double-checked read.
    io.grpc.MethodDescriptor<ApiProtos.AddConfigReq, ApiProtos.GetConfigRes> getAddConfigMethod;
    if ((getAddConfigMethod = ConnectorApiServiceGrpc.getAddConfigMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Second check under the lock; only the first thread to reach here builds the descriptor.
        if ((getAddConfigMethod = ConnectorApiServiceGrpc.getAddConfigMethod) == null) {
          // Builds the AddConfig descriptor. The request is serialized as AddConfigReq and the
          // response parsed as GetConfigRes.
          ConnectorApiServiceGrpc.getAddConfigMethod = getAddConfigMethod =
              io.grpc.MethodDescriptor.<ApiProtos.AddConfigReq, ApiProtos.GetConfigRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "AddConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.AddConfigReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("AddConfig"))
              .build();
        }
      }
    }
    // Returns the shared AddConfig descriptor.
    return getAddConfigMethod;
  }

  /**
   * Cache for the UpdateConfig descriptor, which also answers with GetConfigRes.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.UpdateConfigReq,
      ApiProtos.GetConfigRes> getUpdateConfigMethod;

  /**
   * Returns the UpdateConfig descriptor, built lazily like the others; its request type is
   * UpdateConfigReq and its response type is GetConfigRes.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateConfig",
      requestType = ApiProtos.UpdateConfigReq.class,
      responseType = ApiProtos.GetConfigRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.UpdateConfigReq,
      ApiProtos.GetConfigRes> getUpdateConfigMethod() {
    // Local copy so the volatile field is not re-read after the null check.
    io.grpc.MethodDescriptor<ApiProtos.UpdateConfigReq, ApiProtos.GetConfigRes> getUpdateConfigMethod;
    if ((getUpdateConfigMethod = ConnectorApiServiceGrpc.getUpdateConfigMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock to avoid a second build.
        if ((getUpdateConfigMethod = ConnectorApiServiceGrpc.getUpdateConfigMethod) == null) {
          // Builds and publishes the UpdateConfig descriptor in a single chained assignment.
          ConnectorApiServiceGrpc.getUpdateConfigMethod = getUpdateConfigMethod =
              io.grpc.MethodDescriptor.<ApiProtos.UpdateConfigReq, ApiProtos.GetConfigRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "UpdateConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.UpdateConfigReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("UpdateConfig"))
              .build();
        }
      }
    }
    // Returns the shared UpdateConfig descriptor.
    return getUpdateConfigMethod;
  }

  /**
   * Cache for the GetConfig descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.GetConfigReq,
      ApiProtos.GetConfigRes> getGetConfigMethod;

  /**
   * Returns the GetConfig descriptor, built on the first call. Its response type matches the one
   * used by AddConfig and UpdateConfig.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetConfig",
      requestType = ApiProtos.GetConfigReq.class,
      responseType = ApiProtos.GetConfigRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.GetConfigReq,
      ApiProtos.GetConfigRes> getGetConfigMethod() {
    // Local copy of the cache for the double-checked pattern.
    io.grpc.MethodDescriptor<ApiProtos.GetConfigReq, ApiProtos.GetConfigRes> getGetConfigMethod;
    if ((getGetConfigMethod = ConnectorApiServiceGrpc.getGetConfigMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Second check under the class lock.
        if ((getGetConfigMethod = ConnectorApiServiceGrpc.getGetConfigMethod) == null) {
          // Builds the GetConfig descriptor with GetConfigReq and GetConfigRes marshallers.
          ConnectorApiServiceGrpc.getGetConfigMethod = getGetConfigMethod =
              io.grpc.MethodDescriptor.<ApiProtos.GetConfigReq, ApiProtos.GetConfigRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetConfig"))
              .build();
        }
      }
    }
    // Returns the shared GetConfig descriptor.
    return getGetConfigMethod;
  }

  /**
   * Cache for the GetConfigs descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.GetConfigsReq,
      ApiProtos.GetConfigsRes> getGetConfigsMethod;

  /**
   * Returns the GetConfigs descriptor, built lazily; it has its own request and response types,
   * separate from the single-config ones.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetConfigs",
      requestType = ApiProtos.GetConfigsReq.class,
      responseType = ApiProtos.GetConfigsRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.GetConfigsReq,
      ApiProtos.GetConfigsRes> getGetConfigsMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.GetConfigsReq, ApiProtos.GetConfigsRes> getGetConfigsMethod;
    if ((getGetConfigsMethod = ConnectorApiServiceGrpc.getGetConfigsMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getGetConfigsMethod = ConnectorApiServiceGrpc.getGetConfigsMethod) == null) {
          // Builds the GetConfigs descriptor and stores it in both the field and the local.
          ConnectorApiServiceGrpc.getGetConfigsMethod = getGetConfigsMethod =
              io.grpc.MethodDescriptor.<ApiProtos.GetConfigsReq, ApiProtos.GetConfigsRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetConfigs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetConfigsRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetConfigs"))
              .build();
        }
      }
    }
    // Returns the shared GetConfigs descriptor.
    return getGetConfigsMethod;
  }

  /**
   * Cache for the RemoveConfig descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.RemoveConfigReq,
      ApiProtos.RemoveConfigRes> getRemoveConfigMethod;

  /**
   * Returns the RemoveConfig descriptor, built lazily with RemoveConfigReq and RemoveConfigRes
   * marshallers.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RemoveConfig",
      requestType = ApiProtos.RemoveConfigReq.class,
      responseType = ApiProtos.RemoveConfigRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.RemoveConfigReq,
      ApiProtos.RemoveConfigRes> getRemoveConfigMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.RemoveConfigReq, ApiProtos.RemoveConfigRes> getRemoveConfigMethod;
    if ((getRemoveConfigMethod = ConnectorApiServiceGrpc.getRemoveConfigMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getRemoveConfigMethod = ConnectorApiServiceGrpc.getRemoveConfigMethod) == null) {
          // Builds and publishes the RemoveConfig descriptor.
          ConnectorApiServiceGrpc.getRemoveConfigMethod = getRemoveConfigMethod =
              io.grpc.MethodDescriptor.<ApiProtos.RemoveConfigReq, ApiProtos.RemoveConfigRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "RemoveConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.RemoveConfigReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.RemoveConfigRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("RemoveConfig"))
              .build();
        }
      }
    }
    // Returns the shared RemoveConfig descriptor.
    return getRemoveConfigMethod;
  }

  /**
   * Cache for the RemoveConfigs descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.RemoveConfigsReq,
      ApiProtos.RemoveConfigsRes> getRemoveConfigsMethod;

  /**
   * Returns the RemoveConfigs descriptor, built lazily like the single-remove variant but with
   * plural message types.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RemoveConfigs",
      requestType = ApiProtos.RemoveConfigsReq.class,
      responseType = ApiProtos.RemoveConfigsRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.RemoveConfigsReq,
      ApiProtos.RemoveConfigsRes> getRemoveConfigsMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.RemoveConfigsReq, ApiProtos.RemoveConfigsRes> getRemoveConfigsMethod;
    if ((getRemoveConfigsMethod = ConnectorApiServiceGrpc.getRemoveConfigsMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getRemoveConfigsMethod = ConnectorApiServiceGrpc.getRemoveConfigsMethod) == null) {
          // Builds and publishes the RemoveConfigs descriptor.
          ConnectorApiServiceGrpc.getRemoveConfigsMethod = getRemoveConfigsMethod =
              io.grpc.MethodDescriptor.<ApiProtos.RemoveConfigsReq, ApiProtos.RemoveConfigsRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "RemoveConfigs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.RemoveConfigsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.RemoveConfigsRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("RemoveConfigs"))
              .build();
        }
      }
    }
    // Returns the shared RemoveConfigs descriptor.
    return getRemoveConfigsMethod;
  }

  /**
   * Cache for the DeleteContent descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.DeleteContentReq,
      ApiProtos.DeleteContentRes> getDeleteContentMethod;

  /**
   * Returns the DeleteContent descriptor, built lazily with DeleteContentReq and DeleteContentRes
   * marshallers.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteContent",
      requestType = ApiProtos.DeleteContentReq.class,
      responseType = ApiProtos.DeleteContentRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.DeleteContentReq,
      ApiProtos.DeleteContentRes> getDeleteContentMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.DeleteContentReq, ApiProtos.DeleteContentRes> getDeleteContentMethod;
    if ((getDeleteContentMethod = ConnectorApiServiceGrpc.getDeleteContentMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getDeleteContentMethod = ConnectorApiServiceGrpc.getDeleteContentMethod) == null) {
          // Builds and publishes the DeleteContent descriptor.
          ConnectorApiServiceGrpc.getDeleteContentMethod = getDeleteContentMethod =
              io.grpc.MethodDescriptor.<ApiProtos.DeleteContentReq, ApiProtos.DeleteContentRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "DeleteContent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.DeleteContentReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.DeleteContentRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("DeleteContent"))
              .build();
        }
      }
    }
    // Returns the shared DeleteContent descriptor.
    return getDeleteContentMethod;
  }

  /**
   * Cache for the GetSecurityFilter descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.GetSecurityFilterReq,
      ApiProtos.GetSecurityFilterRes> getGetSecurityFilterMethod;

  /**
   * Returns the GetSecurityFilter descriptor, built lazily with the same double-checked locking on
   * the class object.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetSecurityFilter",
      requestType = ApiProtos.GetSecurityFilterReq.class,
      responseType = ApiProtos.GetSecurityFilterRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.GetSecurityFilterReq,
      ApiProtos.GetSecurityFilterRes> getGetSecurityFilterMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.GetSecurityFilterReq, ApiProtos.GetSecurityFilterRes> getGetSecurityFilterMethod;
    if ((getGetSecurityFilterMethod = ConnectorApiServiceGrpc.getGetSecurityFilterMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getGetSecurityFilterMethod = ConnectorApiServiceGrpc.getGetSecurityFilterMethod) == null) {
          // Builds and publishes the GetSecurityFilter descriptor.
          ConnectorApiServiceGrpc.getGetSecurityFilterMethod = getGetSecurityFilterMethod =
              io.grpc.MethodDescriptor.<ApiProtos.GetSecurityFilterReq, ApiProtos.GetSecurityFilterRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetSecurityFilter"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetSecurityFilterReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetSecurityFilterRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetSecurityFilter"))
              .build();
        }
      }
    }
    // Returns the shared GetSecurityFilter descriptor.
    return getGetSecurityFilterMethod;
  }

  /**
   * Cache for the GetUsageNumbers descriptor, the last of the eleven.
   */
  private static volatile io.grpc.MethodDescriptor<ApiProtos.GetUsageNumbersReq,
      ApiProtos.GetUsageNumbersRes> getGetUsageNumbersMethod;

  /**
   * Returns the GetUsageNumbers descriptor, built lazily like the rest.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetUsageNumbers",
      requestType = ApiProtos.GetUsageNumbersReq.class,
      responseType = ApiProtos.GetUsageNumbersRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ApiProtos.GetUsageNumbersReq,
      ApiProtos.GetUsageNumbersRes> getGetUsageNumbersMethod() {
    // Local copy of the volatile cache.
    io.grpc.MethodDescriptor<ApiProtos.GetUsageNumbersReq, ApiProtos.GetUsageNumbersRes> getGetUsageNumbersMethod;
    if ((getGetUsageNumbersMethod = ConnectorApiServiceGrpc.getGetUsageNumbersMethod) == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Re-checked under the lock.
        if ((getGetUsageNumbersMethod = ConnectorApiServiceGrpc.getGetUsageNumbersMethod) == null) {
          // Builds and publishes the GetUsageNumbers descriptor.
          ConnectorApiServiceGrpc.getGetUsageNumbersMethod = getGetUsageNumbersMethod =
              io.grpc.MethodDescriptor.<ApiProtos.GetUsageNumbersReq, ApiProtos.GetUsageNumbersRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "ixsadex.connectors.service.api.ConnectorApiService", "GetUsageNumbers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetUsageNumbersReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ApiProtos.GetUsageNumbersRes.getDefaultInstance()))
              .setSchemaDescriptor(new ConnectorApiServiceMethodDescriptorSupplier("GetUsageNumbers"))
              .build();
        }
      }
    }
    // Returns the shared GetUsageNumbers descriptor.
    return getGetUsageNumbersMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ConnectorApiServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub create the stub through its private constructor,
    // which this outer class can reach.
    io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceStub>() {
        @java.lang.Override
        public ConnectorApiServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Called by the library with the channel and the call options it chose; newStub below
          // passes default options.
          return new ConnectorApiServiceStub(channel, callOptions);
        }
      };
    // Returns a stub on the given channel with default CallOptions. Deadlines or other options
    // come from the usual with-methods, which go through build and return a new stub.
    return ConnectorApiServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ConnectorApiServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The same factory pattern, this time producing the blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceBlockingStub>() {
        @java.lang.Override
        public ConnectorApiServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ConnectorApiServiceBlockingStub(channel, callOptions);
        }
      };
    // Returns a blocking stub on the channel with default call options.
    return ConnectorApiServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static ConnectorApiServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The same factory pattern, producing the future stub.
    io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ConnectorApiServiceFutureStub>() {
        @java.lang.Override
        public ConnectorApiServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ConnectorApiServiceFutureStub(channel, callOptions);
        }
      };
    // Returns a future stub on the channel with default call options.
    return ConnectorApiServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Base class for a server implementation. Every RPC method has a default body that replies with
   * an UNIMPLEMENTED status, so a subclass overrides only the calls it serves. The subclass must
   * reply through the observer (onNext then onCompleted, or onError), because the framework does
   * not complete the call for it.
   */
  public static abstract class ConnectorApiServiceImplBase implements io.grpc.BindableService {

    /**
     * Default GetInfo handler; it fails the call with UNIMPLEMENTED until a subclass overrides it.
     */
    public void getInfo(ApiProtos.InfoReq request,
        io.grpc.stub.StreamObserver<ApiProtos.InfoRes> responseObserver) {
      // Uses the descriptor only for its full method name in the error status; the request is
      // ignored.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetInfoMethod(), responseObserver);
    }

    /**
     * Default GetInfos handler; it replies UNIMPLEMENTED.
     */
    public void getInfos(ApiProtos.InfosReq request,
        io.grpc.stub.StreamObserver<ApiProtos.InfosRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetInfosMethod(), responseObserver);
    }

    /**
     * Default AddConfig handler. An override answers through a GetConfigRes observer, the same
     * type that updateConfig and getConfig use.
     */
    public void addConfig(ApiProtos.AddConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAddConfigMethod(), responseObserver);
    }

    /**
     * Default UpdateConfig handler; it replies UNIMPLEMENTED, and an override sends a
     * GetConfigRes.
     */
    public void updateConfig(ApiProtos.UpdateConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateConfigMethod(), responseObserver);
    }

    /**
     * Default GetConfig handler; it replies UNIMPLEMENTED.
     */
    public void getConfig(ApiProtos.GetConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetConfigMethod(), responseObserver);
    }

    /**
     * Default GetConfigs handler; it replies UNIMPLEMENTED.
     */
    public void getConfigs(ApiProtos.GetConfigsReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigsRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetConfigsMethod(), responseObserver);
    }

    /**
     * Default RemoveConfig handler; it replies UNIMPLEMENTED.
     */
    public void removeConfig(ApiProtos.RemoveConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRemoveConfigMethod(), responseObserver);
    }

    /**
     * Default RemoveConfigs handler; it replies UNIMPLEMENTED.
     */
    public void removeConfigs(ApiProtos.RemoveConfigsReq request,
        io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigsRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRemoveConfigsMethod(), responseObserver);
    }

    /**
     * Default DeleteContent handler; it replies UNIMPLEMENTED.
     */
    public void deleteContent(ApiProtos.DeleteContentReq request,
        io.grpc.stub.StreamObserver<ApiProtos.DeleteContentRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteContentMethod(), responseObserver);
    }

    /**
     * Default GetSecurityFilter handler; it replies UNIMPLEMENTED.
     */
    public void getSecurityFilter(ApiProtos.GetSecurityFilterReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetSecurityFilterRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetSecurityFilterMethod(), responseObserver);
    }

    /**
     * Default GetUsageNumbers handler; it replies UNIMPLEMENTED.
     */
    public void getUsageNumbers(ApiProtos.GetUsageNumbersReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetUsageNumbersRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUsageNumbersMethod(), responseObserver);
    }

    /**
     * Final, so a subclass cannot change the routing. Each of the eleven descriptors is paired
     * with a unary call handler that holds this instance and a METHODID constant, and that
     * constant chooses the override in MethodHandlers.invoke. The builder is seeded with
     * getServiceDescriptor, and the added methods are checked against it when build runs, so
     * adding a method to one list and not the other fails at bind time.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetInfoMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.InfoReq,
                ApiProtos.InfoRes>(
                  this, METHODID_GET_INFO)))
          .addMethod(
            getGetInfosMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.InfosReq,
                ApiProtos.InfosRes>(
                  this, METHODID_GET_INFOS)))
          .addMethod(
            getAddConfigMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.AddConfigReq,
                ApiProtos.GetConfigRes>(
                  this, METHODID_ADD_CONFIG)))
          .addMethod(
            getUpdateConfigMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.UpdateConfigReq,
                ApiProtos.GetConfigRes>(
                  this, METHODID_UPDATE_CONFIG)))
          .addMethod(
            getGetConfigMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.GetConfigReq,
                ApiProtos.GetConfigRes>(
                  this, METHODID_GET_CONFIG)))
          .addMethod(
            getGetConfigsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.GetConfigsReq,
                ApiProtos.GetConfigsRes>(
                  this, METHODID_GET_CONFIGS)))
          .addMethod(
            getRemoveConfigMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.RemoveConfigReq,
                ApiProtos.RemoveConfigRes>(
                  this, METHODID_REMOVE_CONFIG)))
          .addMethod(
            getRemoveConfigsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.RemoveConfigsReq,
                ApiProtos.RemoveConfigsRes>(
                  this, METHODID_REMOVE_CONFIGS)))
          .addMethod(
            getDeleteContentMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.DeleteContentReq,
                ApiProtos.DeleteContentRes>(
                  this, METHODID_DELETE_CONTENT)))
          .addMethod(
            getGetSecurityFilterMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.GetSecurityFilterReq,
                ApiProtos.GetSecurityFilterRes>(
                  this, METHODID_GET_SECURITY_FILTER)))
          .addMethod(
            getGetUsageNumbersMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ApiProtos.GetUsageNumbersReq,
                ApiProtos.GetUsageNumbersRes>(
                  this, METHODID_GET_USAGE_NUMBERS)))
          .build();
    }
  }

  /**
   * Callback-style client stub. Each method starts a new call and returns right away, and the
   * reply or the failure is delivered later to the observer the caller passed in. The stub is
   * immutable, so it can be shared between threads.
   */
  public static final class ConnectorApiServiceStub extends io.grpc.stub.AbstractAsyncStub<ConnectorApiServiceStub> {
    private ConnectorApiServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // The channel and options are stored by AbstractStub and read back through getChannel and
      // getCallOptions in every call method.
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ConnectorApiServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Used by the library's with-methods to build a copy carrying changed call options.
      return new ConnectorApiServiceStub(channel, callOptions);
    }

    /**
     * Opens a fresh ClientCall with this stub's current options, sends the single request and
     * half-closes. The observer then gets one onNext and onCompleted, or an onError that carries
     * the status.
     */
    public void getInfo(ApiProtos.InfoReq request,
        io.grpc.stub.StreamObserver<ApiProtos.InfoRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking flow for GetInfos.
     */
    public void getInfos(ApiProtos.InfosReq request,
        io.grpc.stub.StreamObserver<ApiProtos.InfosRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetInfosMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking AddConfig; the observer receives a GetConfigRes.
     */
    public void addConfig(ApiProtos.AddConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddConfigMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking UpdateConfig; the observer receives a GetConfigRes.
     */
    public void updateConfig(ApiProtos.UpdateConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateConfigMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking GetConfig.
     */
    public void getConfig(ApiProtos.GetConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetConfigMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking GetConfigs.
     */
    public void getConfigs(ApiProtos.GetConfigsReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetConfigsRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetConfigsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking RemoveConfig.
     */
    public void removeConfig(ApiProtos.RemoveConfigReq request,
        io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveConfigMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking RemoveConfigs.
     */
    public void removeConfigs(ApiProtos.RemoveConfigsReq request,
        io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigsRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveConfigsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking DeleteContent.
     */
    public void deleteContent(ApiProtos.DeleteContentReq request,
        io.grpc.stub.StreamObserver<ApiProtos.DeleteContentRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteContentMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking GetSecurityFilter.
     */
    public void getSecurityFilter(ApiProtos.GetSecurityFilterReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetSecurityFilterRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetSecurityFilterMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking GetUsageNumbers.
     */
    public void getUsageNumbers(ApiProtos.GetUsageNumbersReq request,
        io.grpc.stub.StreamObserver<ApiProtos.GetUsageNumbersRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUsageNumbersMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub. Each method waits on the calling thread for the single reply and returns
   * it. A non-OK status is thrown as a StatusRuntimeException rather than returned.
   */
  public static final class ConnectorApiServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ConnectorApiServiceBlockingStub> {
    private ConnectorApiServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Keeps the channel and options for the call methods below.
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ConnectorApiServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Rebuilds the stub when call options change, for example when a deadline is set.
      return new ConnectorApiServiceBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the GetInfo reply. Without a deadline in the call options, the wait can last as
     * long as the server takes.
     */
    public ApiProtos.InfoRes getInfo(ApiProtos.InfoReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetInfoMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetInfos; the reply is returned or a StatusRuntimeException is thrown.
     */
    public ApiProtos.InfosRes getInfos(ApiProtos.InfosReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetInfosMethod(), getCallOptions(), request);
    }

    /**
     * Blocking AddConfig; it returns the GetConfigRes the server sends back.
     */
    public ApiProtos.GetConfigRes addConfig(ApiProtos.AddConfigReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAddConfigMethod(), getCallOptions(), request);
    }

    /**
     * Blocking UpdateConfig; it returns a GetConfigRes.
     */
    public ApiProtos.GetConfigRes updateConfig(ApiProtos.UpdateConfigReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateConfigMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetConfig.
     */
    public ApiProtos.GetConfigRes getConfig(ApiProtos.GetConfigReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetConfigMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetConfigs.
     */
    public ApiProtos.GetConfigsRes getConfigs(ApiProtos.GetConfigsReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetConfigsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RemoveConfig.
     */
    public ApiProtos.RemoveConfigRes removeConfig(ApiProtos.RemoveConfigReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveConfigMethod(), getCallOptions(), request);
    }

    /**
     * Blocking RemoveConfigs.
     */
    public ApiProtos.RemoveConfigsRes removeConfigs(ApiProtos.RemoveConfigsReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveConfigsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking DeleteContent.
     */
    public ApiProtos.DeleteContentRes deleteContent(ApiProtos.DeleteContentReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteContentMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetSecurityFilter.
     */
    public ApiProtos.GetSecurityFilterRes getSecurityFilter(ApiProtos.GetSecurityFilterReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetSecurityFilterMethod(), getCallOptions(), request);
    }

    /**
     * Blocking GetUsageNumbers.
     */
    public ApiProtos.GetUsageNumbersRes getUsageNumbers(ApiProtos.GetUsageNumbersReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUsageNumbersMethod(), getCallOptions(), request);
    }
  }

  /**
   * Client stub that returns a Guava ListenableFuture for each call. A failed call completes the
   * future with an exception carrying the status, and cancelling the future cancels the call.
   */
  public static final class ConnectorApiServiceFutureStub extends io.grpc.stub.AbstractFutureStub<ConnectorApiServiceFutureStub> {
    private ConnectorApiServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Keeps the channel and options for the call methods below.
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ConnectorApiServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Rebuilds the stub when its call options change.
      return new ConnectorApiServiceFutureStub(channel, callOptions);
    }

    /**
     * Starts the GetInfo call and returns right away; the future completes when the single reply
     * or the error arrives.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.InfoRes> getInfo(
        ApiProtos.InfoReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetInfoMethod(), getCallOptions()), request);
    }

    /**
     * Future-based GetInfos.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.InfosRes> getInfos(
        ApiProtos.InfosReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetInfosMethod(), getCallOptions()), request);
    }

    /**
     * Future-based AddConfig; the future yields a GetConfigRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetConfigRes> addConfig(
        ApiProtos.AddConfigReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddConfigMethod(), getCallOptions()), request);
    }

    /**
     * Future-based UpdateConfig; the future yields a GetConfigRes.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetConfigRes> updateConfig(
        ApiProtos.UpdateConfigReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateConfigMethod(), getCallOptions()), request);
    }

    /**
     * Future-based GetConfig.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetConfigRes> getConfig(
        ApiProtos.GetConfigReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetConfigMethod(), getCallOptions()), request);
    }

    /**
     * Future-based GetConfigs.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetConfigsRes> getConfigs(
        ApiProtos.GetConfigsReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetConfigsMethod(), getCallOptions()), request);
    }

    /**
     * Future-based RemoveConfig.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.RemoveConfigRes> removeConfig(
        ApiProtos.RemoveConfigReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveConfigMethod(), getCallOptions()), request);
    }

    /**
     * Future-based RemoveConfigs.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.RemoveConfigsRes> removeConfigs(
        ApiProtos.RemoveConfigsReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveConfigsMethod(), getCallOptions()), request);
    }

    /**
     * Future-based DeleteContent.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.DeleteContentRes> deleteContent(
        ApiProtos.DeleteContentReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteContentMethod(), getCallOptions()), request);
    }

    /**
     * Future-based GetSecurityFilter.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetSecurityFilterRes> getSecurityFilter(
        ApiProtos.GetSecurityFilterReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetSecurityFilterMethod(), getCallOptions()), request);
    }

    /**
     * Future-based GetUsageNumbers.
     */
    public com.google.common.util.concurrent.ListenableFuture<ApiProtos.GetUsageNumbersRes> getUsageNumbers(
        ApiProtos.GetUsageNumbersReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUsageNumbersMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ids 0 to 10 only select a branch in MethodHandlers.invoke. They must stay distinct, and
   * each one must sit next to the descriptor of the same RPC in bindService.
   */
  private static final int METHODID_GET_INFO = 0;
  private static final int METHODID_GET_INFOS = 1;
  private static final int METHODID_ADD_CONFIG = 2;
  private static final int METHODID_UPDATE_CONFIG = 3;
  private static final int METHODID_GET_CONFIG = 4;
  private static final int METHODID_GET_CONFIGS = 5;
  private static final int METHODID_REMOVE_CONFIG = 6;
  private static final int METHODID_REMOVE_CONFIGS = 7;
  private static final int METHODID_DELETE_CONTENT = 8;
  private static final int METHODID_GET_SECURITY_FILTER = 9;
  private static final int METHODID_GET_USAGE_NUMBERS = 10;

  /**
   * One adapter instance per bound method. It holds the service implementation and an id, and
   * turns the library's generic handler callbacks into the typed override. It implements all four
   * handler interfaces, but bindService registers only unary calls, so only the unary invoke is
   * reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation whose overrides receive the calls; it is set once in the constructor.
     */
    private final ConnectorApiServiceImplBase serviceImpl;
    /**
     * One of the METHODID constants; it decides which override invoke calls.
     */
    private final int methodId;

    MethodHandlers(ConnectorApiServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Routes a unary call by id. The unchecked casts hold because bindService pairs each id with
     * the descriptor of the same request and response types. For example, id 2 arrives with an
     * AddConfigReq and an observer for GetConfigRes, and goes to addConfig.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_INFO:
          serviceImpl.getInfo((ApiProtos.InfoReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.InfoRes>) responseObserver);
          break;
        case METHODID_GET_INFOS:
          serviceImpl.getInfos((ApiProtos.InfosReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.InfosRes>) responseObserver);
          break;
        case METHODID_ADD_CONFIG:
          serviceImpl.addConfig((ApiProtos.AddConfigReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes>) responseObserver);
          break;
        case METHODID_UPDATE_CONFIG:
          serviceImpl.updateConfig((ApiProtos.UpdateConfigReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes>) responseObserver);
          break;
        case METHODID_GET_CONFIG:
          serviceImpl.getConfig((ApiProtos.GetConfigReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetConfigRes>) responseObserver);
          break;
        case METHODID_GET_CONFIGS:
          serviceImpl.getConfigs((ApiProtos.GetConfigsReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetConfigsRes>) responseObserver);
          break;
        case METHODID_REMOVE_CONFIG:
          serviceImpl.removeConfig((ApiProtos.RemoveConfigReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigRes>) responseObserver);
          break;
        case METHODID_REMOVE_CONFIGS:
          serviceImpl.removeConfigs((ApiProtos.RemoveConfigsReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.RemoveConfigsRes>) responseObserver);
          break;
        case METHODID_DELETE_CONTENT:
          serviceImpl.deleteContent((ApiProtos.DeleteContentReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.DeleteContentRes>) responseObserver);
          break;
        case METHODID_GET_SECURITY_FILTER:
          serviceImpl.getSecurityFilter((ApiProtos.GetSecurityFilterReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetSecurityFilterRes>) responseObserver);
          break;
        case METHODID_GET_USAGE_NUMBERS:
          serviceImpl.getUsageNumbers((ApiProtos.GetUsageNumbersReq) request,
              (io.grpc.stub.StreamObserver<ApiProtos.GetUsageNumbersRes>) responseObserver);
          break;
        // An id with no case means bindService and this switch have drifted apart, so it fails
        // hard instead of dropping the call.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. It has no cases because every RPC here is unary, so any call to it
     * throws.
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
   * Gives the protobuf schema to tools that read it from the service, such as server reflection.
   * The file descriptor comes from ApiProtos. The service is found by its simple name, and
   * findServiceByName returns null if the file has no service of that name.
   */
  private static abstract class ConnectorApiServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ConnectorApiServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the descriptor of the proto file that defines the service and all of its message
      // types.
      return ApiProtos.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The name here has no package prefix, unlike SERVICE_NAME, because the lookup is scoped to
      // this one file.
      return getFileDescriptor().findServiceByName("ConnectorApiService");
    }
  }

  /**
   * Schema supplier for the whole service; getServiceDescriptor attaches it to the
   * ServiceDescriptor.
   */
  private static final class ConnectorApiServiceFileDescriptorSupplier
      extends ConnectorApiServiceBaseDescriptorSupplier {
    ConnectorApiServiceFileDescriptorSupplier() {}
  }

  /**
   * Schema supplier for one method, attached to that method's descriptor. The method is looked up
   * only when getMethodDescriptor runs, so the file descriptor is not touched while descriptors
   * are being built.
   */
  private static final class ConnectorApiServiceMethodDescriptorSupplier
      extends ConnectorApiServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The proto method name, such as "GetInfo"; each builder passes the same name it uses for the
     * full method name.
     */
    private final String methodName;

    ConnectorApiServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null if the service has no method with this name, for example if the string
      // differs in case from the proto.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built service descriptor shared by bindService and any caller that needs to inspect the
   * service.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor on the first call with the same double-checked locking as the
   * method getters, and returns the cached one afterwards.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local for the fast path.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ConnectorApiServiceGrpc.class) {
        // Read again under the lock, because another thread may have finished the build while this
        // one waited.
        result = serviceDescriptor;
        if (result == null) {
          // Each method getter called here may take the same class lock again; the monitor is
          // reentrant, so this nesting does not block. The schema supplier attached here is the
          // file-level one, not a per-method supplier.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ConnectorApiServiceFileDescriptorSupplier())
              .addMethod(getGetInfoMethod())
              .addMethod(getGetInfosMethod())
              .addMethod(getAddConfigMethod())
              .addMethod(getUpdateConfigMethod())
              .addMethod(getGetConfigMethod())
              .addMethod(getGetConfigsMethod())
              .addMethod(getRemoveConfigMethod())
              .addMethod(getRemoveConfigsMethod())
              .addMethod(getDeleteContentMethod())
              .addMethod(getGetSecurityFilterMethod())
              .addMethod(getGetUsageNumbersMethod())
              .build();
        }
      }
    }
    // Returns the descriptor with all eleven methods, either the cached one or the one just built.
    return result;
  }
}
