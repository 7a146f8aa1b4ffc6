/*
 * Defines the client and server plumbing for a gRPC service with seven unary methods, all named
 * under SERVICE_NAME. Each method has one MethodDescriptor, built lazily on first use and then
 * cached in a volatile static field. The client stubs, the server binding and the service
 * descriptor all share these cached descriptors. Clients pick one of three stub styles, and each
 * style opens a call on its Channel with the shared descriptor and the stub's CallOptions. On the
 * server, a subclass of JobsApiServiceImplBase overrides the handlers it supports. bindService
 * then routes each incoming call to the right override through MethodHandlers and an integer
 * method id. The descriptor suppliers give tools lazy access to the protobuf schema held by
 * JobsApiProtos.
 */
package com.ixsadex.fusion.proto.connectors.service.api;

import static io.grpc.MethodDescriptor.generateFullMethodName;

public final class JobsApiServiceGrpc {

  /**
   * The private constructor keeps the outer class from being created; callers use only its static
   * getters, static factories and nested types.
   */
  private JobsApiServiceGrpc() {}

  /**
   * Every full method name is built as this string, a slash and the method name, for example
   * "ixsadex.connectors.service.api.JobsApiService/GetStatus". Client and server must agree on
   * this string exactly, or calls will not be routed to a handler.
   */
  public static final String SERVICE_NAME = "ixsadex.connectors.service.api.JobsApiService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.JobStatusReq,
      JobsApiProtos.JobStatusRes> getGetStatusMethod;

  /**
   * The annotation repeats the name, types and call type that the getter below builds, so tools
   * can find them without calling it, and the two must be changed together. The result is cached
   * in the volatile field getGetStatusMethod, which stays null until the first call.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetStatus",
      requestType = JobsApiProtos.JobStatusReq.class,
      responseType = JobsApiProtos.JobStatusRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.JobStatusReq,
      JobsApiProtos.JobStatusRes> getGetStatusMethod() {
    // The volatile field is read once into a local, so the fast path costs a single volatile read
    // and the method returns exactly the value it checked.
    io.grpc.MethodDescriptor<JobsApiProtos.JobStatusReq, JobsApiProtos.JobStatusRes> getGetStatusMethod;
    // Fast path: once the descriptor exists, every later call returns it without taking the lock.
    if ((getGetStatusMethod = JobsApiServiceGrpc.getGetStatusMethod) == null) {
      // The lock is the class object. All seven descriptor getters and getServiceDescriptor share
      // it, so first-time builds of any descriptor run one at a time.
      synchronized (JobsApiServiceGrpc.class) {
        // The check is repeated under the lock because another thread may have built and stored
        // the descriptor while this one waited. Without it, two different descriptor instances
        // could be built.
        if ((getGetStatusMethod = JobsApiServiceGrpc.getGetStatusMethod) == null) {
          // The descriptor is fully built before the volatile write, so other threads never see a
          // half-built one. The marshallers are made from the default message instances and
          // convert between protobuf messages and bytes. The schema supplier resolves the proto
          // method named "GetStatus" only when a tool asks for it.
          JobsApiServiceGrpc.getGetStatusMethod = getGetStatusMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.JobStatusReq, JobsApiProtos.JobStatusRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.JobStatusReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.JobStatusRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("GetStatus"))
              .build();
        }
      }
    }
    // Whichever path was taken, the result is the single cached descriptor and is never null here.
    return getGetStatusMethod;
  }

  /**
   * Holds the StartJob descriptor. It stays null until getStartJobMethod first runs, and it is
   * volatile so the double-checked build below publishes it to other threads.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.StartJobReq,
      JobsApiProtos.StartJobRes> getStartJobMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartJob",
      requestType = JobsApiProtos.StartJobReq.class,
      responseType = JobsApiProtos.StartJobRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.StartJobReq,
      JobsApiProtos.StartJobRes> getStartJobMethod() {
    // Uses the same double-checked build as getGetStatusMethod: one volatile read on the fast
    // path, a re-check under the shared class lock, and a single volatile write of the finished
    // descriptor.
    io.grpc.MethodDescriptor<JobsApiProtos.StartJobReq, JobsApiProtos.StartJobRes> getStartJobMethod;
    if ((getStartJobMethod = JobsApiServiceGrpc.getStartJobMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getStartJobMethod = JobsApiServiceGrpc.getStartJobMethod) == null) {
          // The request marshaller parses bytes as StartJobReq and the response marshaller parses
          // them as StartJobRes. A server handler and a client stub only interoperate when both
          // sides use these same message types.
          JobsApiServiceGrpc.getStartJobMethod = getStartJobMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.StartJobReq, JobsApiProtos.StartJobRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartJob"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.StartJobReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.StartJobRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("StartJob"))
              .build();
        }
      }
    }
    return getStartJobMethod;
  }

  /**
   * Holds the StopJob descriptor, built lazily on the first call to getStopJobMethod and null
   * before then.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.StopJobReq,
      JobsApiProtos.StopJobRes> getStopJobMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StopJob",
      requestType = JobsApiProtos.StopJobReq.class,
      responseType = JobsApiProtos.StopJobRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.StopJobReq,
      JobsApiProtos.StopJobRes> getStopJobMethod() {
    // Uses the same double-checked build as the other getters, under the class-wide lock.
    io.grpc.MethodDescriptor<JobsApiProtos.StopJobReq, JobsApiProtos.StopJobRes> getStopJobMethod;
    if ((getStopJobMethod = JobsApiServiceGrpc.getStopJobMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getStopJobMethod = JobsApiServiceGrpc.getStopJobMethod) == null) {
          // The name passed to generateFullMethodName and to the schema supplier must match the
          // proto method name exactly. Otherwise routing fails, or the supplier's findMethodByName
          // lookup returns null.
          JobsApiServiceGrpc.getStopJobMethod = getStopJobMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.StopJobReq, JobsApiProtos.StopJobRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StopJob"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.StopJobReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.StopJobRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("StopJob"))
              .build();
        }
      }
    }
    return getStopJobMethod;
  }

  /**
   * Holds the ListJobs descriptor, built lazily on the first call to getListJobsMethod.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.ListJobsReq,
      JobsApiProtos.ListJobsRes> getListJobsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListJobs",
      requestType = JobsApiProtos.ListJobsReq.class,
      responseType = JobsApiProtos.ListJobsRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.ListJobsReq,
      JobsApiProtos.ListJobsRes> getListJobsMethod() {
    // Uses the same double-checked build as the other descriptor getters.
    io.grpc.MethodDescriptor<JobsApiProtos.ListJobsReq, JobsApiProtos.ListJobsRes> getListJobsMethod;
    if ((getListJobsMethod = JobsApiServiceGrpc.getListJobsMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getListJobsMethod = JobsApiServiceGrpc.getListJobsMethod) == null) {
          JobsApiServiceGrpc.getListJobsMethod = getListJobsMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.ListJobsReq, JobsApiProtos.ListJobsRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ListJobs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.ListJobsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.ListJobsRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("ListJobs"))
              .build();
        }
      }
    }
    return getListJobsMethod;
  }

  /**
   * Holds the FinishJobs descriptor, built lazily on the first call to getFinishJobsMethod.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.FinishJobsReq,
      JobsApiProtos.FinishJobsRes> getFinishJobsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "FinishJobs",
      requestType = JobsApiProtos.FinishJobsReq.class,
      responseType = JobsApiProtos.FinishJobsRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.FinishJobsReq,
      JobsApiProtos.FinishJobsRes> getFinishJobsMethod() {
    // Uses the same double-checked build as the other descriptor getters.
    io.grpc.MethodDescriptor<JobsApiProtos.FinishJobsReq, JobsApiProtos.FinishJobsRes> getFinishJobsMethod;
    if ((getFinishJobsMethod = JobsApiServiceGrpc.getFinishJobsMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getFinishJobsMethod = JobsApiServiceGrpc.getFinishJobsMethod) == null) {
          JobsApiServiceGrpc.getFinishJobsMethod = getFinishJobsMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.FinishJobsReq, JobsApiProtos.FinishJobsRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "FinishJobs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.FinishJobsReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.FinishJobsRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("FinishJobs"))
              .build();
        }
      }
    }
    return getFinishJobsMethod;
  }

  /**
   * Holds the GetDb descriptor, built lazily on the first call to getGetDbMethod.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.GetDbReq,
      JobsApiProtos.GetDbRes> getGetDbMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetDb",
      requestType = JobsApiProtos.GetDbReq.class,
      responseType = JobsApiProtos.GetDbRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.GetDbReq,
      JobsApiProtos.GetDbRes> getGetDbMethod() {
    // Uses the same double-checked build as the other descriptor getters.
    io.grpc.MethodDescriptor<JobsApiProtos.GetDbReq, JobsApiProtos.GetDbRes> getGetDbMethod;
    if ((getGetDbMethod = JobsApiServiceGrpc.getGetDbMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getGetDbMethod = JobsApiServiceGrpc.getGetDbMethod) == null) {
          JobsApiServiceGrpc.getGetDbMethod = getGetDbMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.GetDbReq, JobsApiProtos.GetDbRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetDb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.GetDbReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.GetDbRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("GetDb"))
              .build();
        }
      }
    }
    return getGetDbMethod;
  }

  /**
   * Holds the DropDb descriptor, built lazily on the first call to getDropDbMethod.
   */
  private static volatile io.grpc.MethodDescriptor<JobsApiProtos.DropDbReq,
      JobsApiProtos.DropDbRes> getDropDbMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DropDb",
      requestType = JobsApiProtos.DropDbReq.class,
      responseType = JobsApiProtos.DropDbRes.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<JobsApiProtos.DropDbReq,
      JobsApiProtos.DropDbRes> getDropDbMethod() {
    // Uses the same double-checked build as the other descriptor getters.
    io.grpc.MethodDescriptor<JobsApiProtos.DropDbReq, JobsApiProtos.DropDbRes> getDropDbMethod;
    if ((getDropDbMethod = JobsApiServiceGrpc.getDropDbMethod) == null) {
      synchronized (JobsApiServiceGrpc.class) {
        if ((getDropDbMethod = JobsApiServiceGrpc.getDropDbMethod) == null) {
          JobsApiServiceGrpc.getDropDbMethod = getDropDbMethod =
              io.grpc.MethodDescriptor.<JobsApiProtos.DropDbReq, JobsApiProtos.DropDbRes>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DropDb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.DropDbReq.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  JobsApiProtos.DropDbRes.getDefaultInstance()))
              .setSchemaDescriptor(new JobsApiServiceMethodDescriptorSupplier("DropDb"))
              .build();
        }
      }
    }
    return getDropDbMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static JobsApiServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory tells grpc's AbstractStub.newStub how to create this stub type. The
    // stub it returns starts with default CallOptions, and options such as deadlines are added
    // later through the stub's with-methods.
    io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceStub>() {
        @java.lang.Override
        public JobsApiServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new JobsApiServiceStub(channel, callOptions);
        }
      };
    // Each call to this method returns a new stub bound to the given channel. The stub does not
    // own the channel, so shutting the channel down stays the caller's job.
    return JobsApiServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static JobsApiServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Works the same way as newStub but creates the blocking stub type.
    io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceBlockingStub>() {
        @java.lang.Override
        public JobsApiServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new JobsApiServiceBlockingStub(channel, callOptions);
        }
      };
    // The returned stub blocks the calling thread on every call until the server replies or the
    // call fails.
    return JobsApiServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static JobsApiServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Works the same way as newStub but creates the future-returning stub type.
    io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<JobsApiServiceFutureStub>() {
        @java.lang.Override
        public JobsApiServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new JobsApiServiceFutureStub(channel, callOptions);
        }
      };
    // The returned stub gives back a ListenableFuture at once, without waiting for the server.
    return JobsApiServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base class. Until a subclass overrides a method, that method answers every request
   * with an UNIMPLEMENTED status through asyncUnimplementedUnaryCall. An override must finish each
   * call through its observer, with onNext then onCompleted, or with onError.
   */
  public static abstract class JobsApiServiceImplBase implements io.grpc.BindableService {

    public void getStatus(JobsApiProtos.JobStatusReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.JobStatusRes> responseObserver) {
      // The request is ignored here. Only the observer receives the UNIMPLEMENTED error, so a
      // client sees a failed call rather than a hang.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetStatusMethod(), responseObserver);
    }

    public void startJob(JobsApiProtos.StartJobReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.StartJobRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStartJobMethod(), responseObserver);
    }

    public void stopJob(JobsApiProtos.StopJobReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.StopJobRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStopJobMethod(), responseObserver);
    }

    public void listJobs(JobsApiProtos.ListJobsReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.ListJobsRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListJobsMethod(), responseObserver);
    }

    public void finishJobs(JobsApiProtos.FinishJobsReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.FinishJobsRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFinishJobsMethod(), responseObserver);
    }

    public void getDb(JobsApiProtos.GetDbReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.GetDbRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDbMethod(), responseObserver);
    }

    public void dropDb(JobsApiProtos.DropDbReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.DropDbRes> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDropDbMethod(), responseObserver);
    }

    /**
     * Marked final so subclasses change behaviour only by overriding the handler methods, never
     * the routing. Each descriptor is paired with a MethodHandlers carrying the matching METHODID.
     * If a pair is mismatched, requests reach the wrong override, and the casts in
     * MethodHandlers.invoke fail with a ClassCastException.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetStatusMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.JobStatusReq,
                JobsApiProtos.JobStatusRes>(
                  this, METHODID_GET_STATUS)))
          .addMethod(
            getStartJobMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.StartJobReq,
                JobsApiProtos.StartJobRes>(
                  this, METHODID_START_JOB)))
          .addMethod(
            getStopJobMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.StopJobReq,
                JobsApiProtos.StopJobRes>(
                  this, METHODID_STOP_JOB)))
          .addMethod(
            getListJobsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.ListJobsReq,
                JobsApiProtos.ListJobsRes>(
                  this, METHODID_LIST_JOBS)))
          .addMethod(
            getFinishJobsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.FinishJobsReq,
                JobsApiProtos.FinishJobsRes>(
                  this, METHODID_FINISH_JOBS)))
          .addMethod(
            getGetDbMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.GetDbReq,
                JobsApiProtos.GetDbRes>(
                  this, METHODID_GET_DB)))
          .addMethod(
            getDropDbMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                JobsApiProtos.DropDbReq,
                JobsApiProtos.DropDbRes>(
                  this, METHODID_DROP_DB)))
          .build();
    }
  }

  /**
   * Asynchronous client stub. Each method returns at once, and the reply or error arrives later on
   * the supplied StreamObserver.
   */
  public static final class JobsApiServiceStub extends io.grpc.stub.AbstractAsyncStub<JobsApiServiceStub> {
    private JobsApiServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // The stub stores the channel and options unchanged. Each call takes them fresh through
      // getChannel and getCallOptions.
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a with-method such as withDeadline creates a copy with new
     * options. The original stub is left as it was.
     */
    @java.lang.Override
    protected JobsApiServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new JobsApiServiceStub(channel, callOptions);
    }

    public void getStatus(JobsApiProtos.JobStatusReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.JobStatusRes> responseObserver) {
      // Each invocation opens a new ClientCall with this stub's options, sends the single request
      // and half-closes. The response, or a failure status, is then delivered to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetStatusMethod(), getCallOptions()), request, responseObserver);
    }

    public void startJob(JobsApiProtos.StartJobReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.StartJobRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStartJobMethod(), getCallOptions()), request, responseObserver);
    }

    public void stopJob(JobsApiProtos.StopJobReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.StopJobRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStopJobMethod(), getCallOptions()), request, responseObserver);
    }

    public void listJobs(JobsApiProtos.ListJobsReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.ListJobsRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListJobsMethod(), getCallOptions()), request, responseObserver);
    }

    public void finishJobs(JobsApiProtos.FinishJobsReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.FinishJobsRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFinishJobsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getDb(JobsApiProtos.GetDbReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.GetDbRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDbMethod(), getCallOptions()), request, responseObserver);
    }

    public void dropDb(JobsApiProtos.DropDbReq request,
        io.grpc.stub.StreamObserver<JobsApiProtos.DropDbRes> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDropDbMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub. A call waits for the single response and returns it, and a failed call
   * surfaces as a StatusRuntimeException thrown to the caller.
   */
  public static final class JobsApiServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<JobsApiServiceBlockingStub> {
    private JobsApiServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected JobsApiServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new JobsApiServiceBlockingStub(channel, callOptions);
    }

    public JobsApiProtos.JobStatusRes getStatus(JobsApiProtos.JobStatusReq request) {
      // blockingUnaryCall builds the call from the channel, descriptor and options, then waits on
      // the calling thread until the call completes.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetStatusMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.StartJobRes startJob(JobsApiProtos.StartJobReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getStartJobMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.StopJobRes stopJob(JobsApiProtos.StopJobReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getStopJobMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.ListJobsRes listJobs(JobsApiProtos.ListJobsReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListJobsMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.FinishJobsRes finishJobs(JobsApiProtos.FinishJobsReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFinishJobsMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.GetDbRes getDb(JobsApiProtos.GetDbReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDbMethod(), getCallOptions(), request);
    }

    public JobsApiProtos.DropDbRes dropDb(JobsApiProtos.DropDbReq request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDropDbMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client stub. A call returns a ListenableFuture that completes with the response,
   * or fails with the call's error status.
   */
  public static final class JobsApiServiceFutureStub extends io.grpc.stub.AbstractFutureStub<JobsApiServiceFutureStub> {
    private JobsApiServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected JobsApiServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new JobsApiServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.JobStatusRes> getStatus(
        JobsApiProtos.JobStatusReq request) {
      // Cancelling the returned future cancels the underlying call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetStatusMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.StartJobRes> startJob(
        JobsApiProtos.StartJobReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getStartJobMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.StopJobRes> stopJob(
        JobsApiProtos.StopJobReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getStopJobMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.ListJobsRes> listJobs(
        JobsApiProtos.ListJobsReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListJobsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.FinishJobsRes> finishJobs(
        JobsApiProtos.FinishJobsReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFinishJobsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.GetDbRes> getDb(
        JobsApiProtos.GetDbReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDbMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<JobsApiProtos.DropDbRes> dropDb(
        JobsApiProtos.DropDbReq request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDropDbMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids are used only inside the outer class, to pick a handler in MethodHandlers. They
   * must be distinct, and each must match both a case in invoke and its addMethod entry in
   * bindService. Adding a service method needs a new id in all three places.
   */
  private static final int METHODID_GET_STATUS = 0;
  private static final int METHODID_START_JOB = 1;
  private static final int METHODID_STOP_JOB = 2;
  private static final int METHODID_LIST_JOBS = 3;
  private static final int METHODID_FINISH_JOBS = 4;
  private static final int METHODID_GET_DB = 5;
  private static final int METHODID_DROP_DB = 6;

  /**
   * Implements all four grpc handler interfaces so one class can stand for any call type.
   * bindService wraps it only with asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service implementation that requests are sent to. One instance is shared by all seven
     * handlers of a single bindService call.
     */
    private final JobsApiServiceImplBase serviceImpl;
    /**
     * Selects which override invoke calls. It is fixed when the handler is created.
     */
    private final int methodId;

    MethodHandlers(JobsApiServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService registered this id with the descriptor whose
      // marshallers produce exactly these request and response types. For example, id 0 is paired
      // with getGetStatusMethod and JobStatusReq.
      switch (methodId) {
        case METHODID_GET_STATUS:
          serviceImpl.getStatus((JobsApiProtos.JobStatusReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.JobStatusRes>) responseObserver);
          break;
        case METHODID_START_JOB:
          serviceImpl.startJob((JobsApiProtos.StartJobReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.StartJobRes>) responseObserver);
          break;
        case METHODID_STOP_JOB:
          serviceImpl.stopJob((JobsApiProtos.StopJobReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.StopJobRes>) responseObserver);
          break;
        case METHODID_LIST_JOBS:
          serviceImpl.listJobs((JobsApiProtos.ListJobsReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.ListJobsRes>) responseObserver);
          break;
        case METHODID_FINISH_JOBS:
          serviceImpl.finishJobs((JobsApiProtos.FinishJobsReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.FinishJobsRes>) responseObserver);
          break;
        case METHODID_GET_DB:
          serviceImpl.getDb((JobsApiProtos.GetDbReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.GetDbRes>) responseObserver);
          break;
        case METHODID_DROP_DB:
          serviceImpl.dropDb((JobsApiProtos.DropDbReq) request,
              (io.grpc.stub.StreamObserver<JobsApiProtos.DropDbRes>) responseObserver);
          break;
        default:
          // Reached only if a handler was created with an id that has no case, which bindService
          // as shown never does.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This is the entry point for client-streaming and bidirectional calls. The service declares
      // no such methods, so every id falls to the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Gives grpc tooling, such as server reflection, the protobuf file descriptor from JobsApiProtos
   * and the service descriptor named "JobsApiService" inside it. findServiceByName returns null if
   * that name is absent from the file.
   */
  private static abstract class JobsApiServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    JobsApiServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return JobsApiProtos.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup runs on every call and is not cached here.
      return getFileDescriptor().findServiceByName("JobsApiService");
    }
  }

  /**
   * Attached at service level in getServiceDescriptor. It adds nothing to the base, but its
   * separate type marks a file or service schema rather than a method schema.
   */
  private static final class JobsApiServiceFileDescriptorSupplier
      extends JobsApiServiceBaseDescriptorSupplier {
    JobsApiServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor through setSchemaDescriptor. It also resolves one proto
   * method, chosen by the name given at construction.
   */
  private static final class JobsApiServiceMethodDescriptorSupplier
      extends JobsApiServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    JobsApiServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The result is null if methodName is not a method of the service in the proto file.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Caches the service descriptor. It stays null until getServiceDescriptor first runs, and it is
   * volatile for the same double-checked build the method getters use.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * bindService calls this, and tools use it to list the service's methods.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The seven method getters run while this lock is held. Each of them may take the same class
      // lock again, which works because Java monitors are reentrant.
      synchronized (JobsApiServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The service descriptor lists all seven method descriptors in method-id order. The grpc
          // ServiceDescriptor builder rejects any method whose full name is under a different
          // service name.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new JobsApiServiceFileDescriptorSupplier())
              .addMethod(getGetStatusMethod())
              .addMethod(getStartJobMethod())
              .addMethod(getStopJobMethod())
              .addMethod(getListJobsMethod())
              .addMethod(getFinishJobsMethod())
              .addMethod(getGetDbMethod())
              .addMethod(getDropDbMethod())
              .build();
        }
      }
    }
    // Every caller gets the same instance, and its method descriptors are the same cached objects
    // that the stubs use.
    return result;
  }
}
