/*
 * Drives a named object toward not existing: getState probes for it, mapping "found" to
 * UNSATISFIED and a 404 to SATISFIED, and trySolve deletes it only when that probe says it still
 * exists. Each resource type takes one of two paths. Collections, blobs, groups, tasks, appkit
 * apps and data models go through typed resource proxies from the FusionClient provider, which
 * report failure through a response status. The other types use clients from the
 * ExternalIntegrationComponent, which report failure by throwing ServiceException. On both paths a
 * 404 during delete counts as success, and any other failure becomes ERROR, logged only on the
 * external-client path.
 */
package com.ixsadex.apollo.orchestrator.solvers;

import com.ixsadex.apollo.client.FusionClient;
import com.ixsadex.apollo.client.FusionTarget;
import com.ixsadex.apollo.client.resources.AppClientResource;
import com.ixsadex.apollo.client.resources.AppkitClientResource;
import com.ixsadex.apollo.client.resources.BlobClientResource;
import com.ixsadex.apollo.client.resources.CollectionClientResource;
import com.ixsadex.apollo.client.resources.DataModelClientResource;
import com.ixsadex.apollo.client.resources.ObjectGroupClientResource;
import com.ixsadex.apollo.client.resources.TaskClientResource;
import com.ixsadex.apollo.client.response.FusionResponse;
import com.ixsadex.apollo.client.response.FusionValueResponse;
import com.ixsadex.apollo.common.models.Collection;
import com.ixsadex.apollo.common.models.external.ConnectorClient;
import com.ixsadex.apollo.common.models.external.CustomRuleTypeClient;
import com.ixsadex.apollo.common.models.external.ExperimentClient;
import com.ixsadex.apollo.common.models.external.ExternalIntegrationComponent;
import com.ixsadex.apollo.common.models.external.IndexPipelineClient;
import com.ixsadex.apollo.common.models.external.IndexProfileClient;
import com.ixsadex.apollo.common.models.external.ParserClient;
import com.ixsadex.apollo.common.models.external.QueryPipelineClient;
import com.ixsadex.apollo.common.models.external.QueryProfileClient;
import com.ixsadex.apollo.common.models.external.ServiceException;
import com.ixsadex.apollo.common.models.external.SparkClient;
import com.ixsadex.apollo.common.models.external.SubscriptionClient;
import com.ixsadex.apollo.common.models.external.TemplateClient;
import com.ixsadex.apollo.common.models.external.ZoneClient;
import com.ixsadex.apollo.names.FusionResource;
import com.ixsadex.apollo.names.FusionResourceType;
import com.ixsadex.apollo.orchestrator.constraints.ConstraintState;
import com.ixsadex.apollo.orchestrator.constraints.ObjectNonExistenceConstraint;
import com.ixsadex.apollo.rest.IfMatchHeader;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.google.common.base.Preconditions.checkArgument;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintQueryParamHelper.getQueryParamBooleanValue;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.ERROR;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.SATISFIED;
import static com.ixsadex.apollo.orchestrator.constraints.ConstraintState.UNSATISFIED;
import static javax.ws.rs.core.Response.Status.NOT_FOUND;

/**
 * Keeps only final injected dependencies and constants, so every call reads the remote object
 * afresh and nothing is cached between probe and delete.
 */
public class ObjectNonExistenceConstraintSolver implements Solver<ObjectNonExistenceConstraint> {

  private static final Logger LOG = LoggerFactory.getLogger(ObjectNonExistenceConstraintSolver.class);
  /**
   * A client is requested from this provider on each remote call rather than being held as one
   * instance.
   */
  private final Provider<FusionClient> fusionClientProvider;
  /**
   * Supplies the typed clients for parsers, index and query pipelines and profiles, datasources,
   * Spark jobs, experiments, custom rule types, templates, zones and subscriptions.
   */
  private final ExternalIntegrationComponent externalIntegrationComponent;

  /**
   * Namespace under which the collection delete flags solr, purge and pipelines are looked up in
   * the constraint's query params.
   */
  private static final String COLLECTION_NAMESPACE = "collection";
  /**
   * Namespace under which the datasource delete flags force and remove_output are looked up.
   */
  private static final String DATASOURCE_NAMESPACE = "datasource";

  /**
   * Package-private constructor, so instances come from the injector with both dependencies
   * supplied.
   */
  @Inject
  ObjectNonExistenceConstraintSolver(Provider<FusionClient> fusionClientProvider, ExternalIntegrationComponent externalIntegrationComponent) {
    this.fusionClientProvider = fusionClientProvider;
    this.externalIntegrationComponent = externalIntegrationComponent;
  }

  /**
   * Class token naming the constraint type this solver accepts.
   */
  @Override
  public Class<ObjectNonExistenceConstraint> getConstraintType() {
    return ObjectNonExistenceConstraint.class;
  }

  @Override
  public ConstraintState trySolve(ObjectNonExistenceConstraint constraint) {
    // The probe runs first so that a delete is only sent for an object seen to exist; SATISFIED
    // and ERROR fall through unchanged to the final return.
    ConstraintState currentState = getState(constraint);
    if (currentState.equals(UNSATISFIED)) {
      // Each case here pairs with a case in getState; a type that getState probes but that has no
      // case here would end as ERROR even though the object exists.
      switch (constraint.getTargetResource().getType()) {
        case COLLECTION:
          return ensureCollection(constraint);
        case PARSER:
          return ensureParser(constraint);
        case INDEX_PIPELINE:
          return ensureIndexPipeline(constraint);
        case INDEX_PROFILE:
          return ensureIndexProfile(constraint);
        case QUERY_PIPELINE:
          return ensureQueryPipeline(constraint);
        case QUERY_PROFILE:
          return ensureQueryProfile(constraint);
        case DATASOURCE:
          return ensureDataSource(constraint);
        case SPARK_JOB:
          return ensureSparkJob(constraint);
        case EXPERIMENT:
          return ensureExperiment(constraint);
        case CUSTOM_RULE_TYPE:
          return ensureCustomRuleType(constraint);
        case GROUP:
          return ensureGroup(constraint);
        case TASK:
          return ensureTask(constraint);
        case APPKIT_APP:
          return ensureAppkitApp(constraint);
        case BLOB:
          return ensureBlob(constraint);
        case SUBSCRIPTION:
          return ensureSubscription(constraint);
        case DATA_MODEL:
          return ensureDataModel(constraint);
        case TEMPLATE:
          return ensureTemplate(constraint);
        case ZONE:
          return ensureZone(constraint);
        default:
          return ERROR;
      }
    }
    return currentState;
  }

  @Override
  public ConstraintState getState(ObjectNonExistenceConstraint constraint) {
    // Types without a case yield ERROR rather than throwing, so callers always receive a state.
    switch (constraint.getTargetResource().getType()) {
      case COLLECTION:
        return getCollectionState(constraint);
      case PARSER:
        return getParserState(constraint);
      case INDEX_PIPELINE:
        return getIndexPipelineState(constraint);
      case INDEX_PROFILE:
        return getIndexProfileState(constraint);
      case QUERY_PIPELINE:
        return getQueryPipelineState(constraint);
      case QUERY_PROFILE:
        return getQueryProfileState(constraint);
      case DATASOURCE:
        return getDataSourceState(constraint);
      case SPARK_JOB:
        return getSparkJobState(constraint);
      case EXPERIMENT:
        return getExperimentState(constraint);
      case CUSTOM_RULE_TYPE:
        return getCustomRuleTypeState(constraint);
      case GROUP:
        return getGroupState(constraint);
      case TASK:
        return getTaskState(constraint);
      case APPKIT_APP:
        return getAppkitAppState(constraint);
      case BLOB:
        return getBlobState(constraint);
      case SUBSCRIPTION:
        return getSubscriptionState(constraint);
      case DATA_MODEL:
        return getDataModelState(constraint);
      case TEMPLATE:
        return getTemplateState(constraint);
      case ZONE:
        return getZoneState(constraint);
      default:
        return ERROR;
    }
  }

  /**
   * Blob existence is probed through its metadata endpoint; the typed getState overload maps the
   * response status.
   */
  private ConstraintState getBlobState(ObjectNonExistenceConstraint constraint) {
    return getState(constraint, FusionResourceType.BLOB, BlobClientResource.class, r -> r.getBlobMetadata(constraint.getTargetResource().getId()));
  }

  private ConstraintState getCollectionState(ObjectNonExistenceConstraint constraint) {
    return getState(constraint, FusionResourceType.COLLECTION, CollectionClientResource.class, r -> r.getCollection(constraint.getTargetResource().getId()));
  }

  /**
   * The getter is passed as a bare method reference; only whether it throws matters to getState,
   * not what it returns.
   */
  private ConstraintState getParserState(ObjectNonExistenceConstraint constraint) {
    ParserClient parserClient = externalIntegrationComponent.getClient(ParserClient.class);
    return getState(constraint, parserClient::getParser);
  }

  private ConstraintState getIndexPipelineState(ObjectNonExistenceConstraint constraint) {
    IndexPipelineClient indexPipelineClient = externalIntegrationComponent.getClient(IndexPipelineClient.class);
    return getState(constraint, indexPipelineClient::getPipeline);
  }

  private ConstraintState getIndexProfileState(ObjectNonExistenceConstraint constraint) {
    IndexProfileClient indexProfileClient = externalIntegrationComponent.getClient(IndexProfileClient.class);
    return getState(constraint, indexProfileClient::getProfile);
  }

  private ConstraintState getQueryPipelineState(ObjectNonExistenceConstraint constraint) {
    QueryPipelineClient queryPipelineClient = externalIntegrationComponent.getClient(QueryPipelineClient.class);
    return getState(constraint, queryPipelineClient::getPipeline);
  }

  private ConstraintState getQueryProfileState(ObjectNonExistenceConstraint constraint) {
    QueryProfileClient queryProfileClient = externalIntegrationComponent.getClient(QueryProfileClient.class);
    return getState(constraint, queryProfileClient::getProfile);
  }

  private ConstraintState getDataSourceState(ObjectNonExistenceConstraint constraint) {
    ConnectorClient connectorClient = externalIntegrationComponent.getClient(ConnectorClient.class);
    return getState(constraint, connectorClient::getDataSource);
  }

  private ConstraintState getSparkJobState(ObjectNonExistenceConstraint constraint) {
    SparkClient sparkClient = externalIntegrationComponent.getClient(SparkClient.class);
    return getState(constraint, sparkClient::getJobConfig);
  }

  private ConstraintState getExperimentState(ObjectNonExistenceConstraint constraint) {
    ExperimentClient experimentClient = externalIntegrationComponent.getClient(ExperimentClient.class);
    return getState(constraint, experimentClient::getExperiment);
  }

  private ConstraintState getCustomRuleTypeState(ObjectNonExistenceConstraint constraint) {
    CustomRuleTypeClient customRuleClient = externalIntegrationComponent.getClient(CustomRuleTypeClient.class);
    return getState(constraint, customRuleClient::getCustomRule);
  }

  private ConstraintState getGroupState(ObjectNonExistenceConstraint constraint) {
    // Groups, tasks, appkit apps and data models all use the proxy's generic getEntity with the
    // target id.
    return getState(constraint, FusionResourceType.GROUP, ObjectGroupClientResource.class, r -> r.getEntity(constraint.getTargetResource().getId()));
  }

  private ConstraintState getTaskState(ObjectNonExistenceConstraint constraint) {
    return getState(constraint, FusionResourceType.TASK, TaskClientResource.class, r -> r.getEntity(constraint.getTargetResource().getId()));
  }

  private ConstraintState getAppkitAppState(ObjectNonExistenceConstraint constraint) {
    return getState(constraint, FusionResourceType.APPKIT_APP, AppkitClientResource.class, r -> r.getEntity(constraint.getTargetResource().getId()));
  }

  private ConstraintState getTemplateState(ObjectNonExistenceConstraint constraint) {
    TemplateClient templateClient = externalIntegrationComponent.getClient(TemplateClient.class);
    return getState(constraint, templateClient::getTemplate);
  }

  private ConstraintState getZoneState(ObjectNonExistenceConstraint constraint) {
    ZoneClient zoneClient = externalIntegrationComponent.getClient(ZoneClient.class);
    return getState(constraint, zoneClient::getZone);
  }

  private ConstraintState getSubscriptionState(ObjectNonExistenceConstraint constraint) {
    SubscriptionClient subscriptionClient = externalIntegrationComponent.getClient(SubscriptionClient.class);
    return getState(constraint, subscriptionClient::getSubscription);
  }

  private ConstraintState getDataModelState(ObjectNonExistenceConstraint constraint) {
    return getState(constraint, FusionResourceType.DATA_MODEL, DataModelClientResource.class, r -> r.getEntity(constraint.getTargetResource().getId()));
  }


  /**
   * Existence probe for the external-client path, where any failure shows up as an exception.
   */
  private ConstraintState getState(ObjectNonExistenceConstraint constraint,
                                   Consumer<String> getFunction) {
    try {
      // The fetched value is discarded; finishing without an exception means the object exists, so
      // the constraint is still UNSATISFIED.
      getFunction.accept(constraint.getTargetResource().getId());
      return UNSATISFIED;
    } catch (ServiceException se) {
      // A 404 is the goal state. Example: probing parser "p1" after it was removed throws
      // ServiceException with NOT_FOUND and yields SATISFIED.
      if (NOT_FOUND == se.getStatus()) {
        return SATISFIED;
      }
      LOG.error("Error while getting state of {}", constraint.getTargetResource().getId(), se);
      return ERROR;
    } catch (Exception ex) {
      LOG.error("Error while getting state of {}", constraint.getTargetResource().getId(), ex);
      return ERROR;
    }
  }

  /**
   * Existence probe for the typed-proxy path; R is the proxy interface and T the value the request
   * returns.
   */
  private <R, T> ConstraintState getState(ObjectNonExistenceConstraint constraint,
                                    FusionResourceType expectedType,
                                    Class<R> resourceClass,
                                    FusionTarget.RequestCallable<R, T> requestCallable) {
    FusionResource targetResource = constraint.getTargetResource();
    // Guards against sending a constraint through the wrong proxy class; Guava throws
    // IllegalArgumentException on mismatch, and this method does not catch it.
    checkArgument(targetResource.getType().equals(expectedType),
        "Expected " + expectedType.getPrettyName() + " resource, but found" + targetResource.getType());

    // Unlike the external path, failures arrive as a response status, not an exception.
    FusionValueResponse<T> resp = fusionClientProvider.get()
        .target(resourceClass)
        .get(requestCallable);
    return checkResponseToState(resp);
  }

  /**
   * Success means the object was found (UNSATISFIED), a 404 means it is absent (SATISFIED), and
   * every other status, such as 500, becomes ERROR.
   */
  private ConstraintState checkResponseToState(FusionValueResponse<?> response) {
    if (response.isSuccessful()) {
      return UNSATISFIED;
    }
    if (response.getStatus().equals(NOT_FOUND)) {
      return SATISFIED;
    }
    return ERROR;
  }

  /**
   * Builds the collection delete from three flags read from the constraint's query params, then
   * runs it through the typed ensure path.
   */
  private ConstraintState ensureCollection(ObjectNonExistenceConstraint constraint) {
    // Costs an extra GET before the delete; its result only chooses the value passed as the
    // fallback for the solr flag.
    boolean alias = isAlias(constraint.getTargetResource().getId());
    // Example: for an alias, isAlias is true, so false is passed for solr and the underlying
    // collection's Solr data is left unless the constraint says otherwise; for a plain collection,
    // true is passed.
    boolean deleteFromSolr = getQueryParamBooleanValue(constraint, COLLECTION_NAMESPACE, "solr", !alias);
    boolean purge = getQueryParamBooleanValue(constraint, COLLECTION_NAMESPACE, "purge", true);
    boolean deletePipelines = getQueryParamBooleanValue(constraint, COLLECTION_NAMESPACE, "pipelines", true);
    // The curried lambda binds the id first and returns the request that the typed ensure runs
    // against the collection proxy.
    return ensure(constraint, CollectionClientResource.class, id -> r -> r
        .deleteCollection(id, deleteFromSolr, purge, deletePipelines, IfMatchHeader.DEFAULT));
  }

  /**
   * Treats a collection as an alias when its solrParams name is set and differs from the
   * collection's own id.
   */
  private boolean isAlias(String collection) {
    FusionValueResponse<Collection> resp = fusionClientProvider.get()
        .target(CollectionClientResource.class)
        .get(r -> r.getCollection(collection));
    if (resp.isSuccessful()) {
      // Example: "products_view" with solrParams.name "products" returns true; "products" with the
      // same name, or with a null name, returns false.
      return resp.get().solrParams.name != null && !collection.equals(resp.get().solrParams.name);
    }
    // When the lookup fails, for example with a 404, the id is treated as a plain collection.
    return false;
  }

  private ConstraintState ensureParser(ObjectNonExistenceConstraint constraint) {
    ParserClient parserClient = externalIntegrationComponent.getClient(ParserClient.class);
    return ensure(constraint, parserClient::deleteParser);
  }

  private ConstraintState ensureIndexPipeline(ObjectNonExistenceConstraint constraint) {
    IndexPipelineClient indexPipelineClient = externalIntegrationComponent.getClient(IndexPipelineClient.class);
    // The lambda fits the three-argument delete to the (id, header) shape used by ensure, fixing
    // the last argument to true.
    return ensure(constraint, (id, header) -> indexPipelineClient.deletePipeline(id, header, true));
  }

  private ConstraintState ensureIndexProfile(ObjectNonExistenceConstraint constraint) {
    IndexProfileClient indexProfileClient = externalIntegrationComponent.getClient(IndexProfileClient.class);
    return ensure(constraint, (id, header) -> indexProfileClient.deleteProfile(id, header, true));
  }

  private ConstraintState ensureQueryPipeline(ObjectNonExistenceConstraint constraint) {
    QueryPipelineClient queryPipelineClient = externalIntegrationComponent.getClient(QueryPipelineClient.class);
    return ensure(constraint, queryPipelineClient::deletePipeline);
  }

  private ConstraintState ensureQueryProfile(ObjectNonExistenceConstraint constraint) {
    QueryProfileClient queryProfileClient = externalIntegrationComponent.getClient(QueryProfileClient.class);
    return ensure(constraint, queryProfileClient::deleteProfile);
  }

  private ConstraintState ensureDataSource(ObjectNonExistenceConstraint constraint) {
    ConnectorClient connectorClient = externalIntegrationComponent.getClient(ConnectorClient.class);
    // Both flags are read under the datasource namespace, with true and false passed as the
    // fallback values for force and remove_output.
    boolean force = getQueryParamBooleanValue(constraint, DATASOURCE_NAMESPACE, "force", true);
    boolean removeOutput = getQueryParamBooleanValue(constraint, DATASOURCE_NAMESPACE, "remove_output", false);
    // Only the single-argument Consumer form fits here because removeDataSource takes no
    // IfMatchHeader.
    return ensure(constraint, id -> connectorClient.removeDataSource(id, force, removeOutput));
  }

  private ConstraintState ensureSparkJob(ObjectNonExistenceConstraint constraint) {
    SparkClient sparkClient = externalIntegrationComponent.getClient(SparkClient.class);
    return ensure(constraint, sparkClient::deleteJobConfig);
  }

  private ConstraintState ensureExperiment(ObjectNonExistenceConstraint constraint) {
    ExperimentClient experimentClient = externalIntegrationComponent.getClient(ExperimentClient.class);
    return ensure(constraint, experimentClient::deleteExperiment);
  }

  private ConstraintState ensureCustomRuleType(ObjectNonExistenceConstraint constraint) {
    CustomRuleTypeClient customRuleClient = externalIntegrationComponent.getClient(CustomRuleTypeClient.class);
    return ensure(constraint, customRuleClient::deleteCustomRule);
  }

  private ConstraintState ensureGroup(ObjectNonExistenceConstraint constraint) {
    // Group, task, appkit app and data model deletes use the generic deleteEntity with
    // IfMatchHeader.DEFAULT.
    return ensure(constraint, ObjectGroupClientResource.class, id -> r -> r.deleteEntity(id, IfMatchHeader.DEFAULT));
  }

  private ConstraintState ensureTask(ObjectNonExistenceConstraint constraint) {
    return ensure(constraint, TaskClientResource.class, id -> r -> r.deleteEntity(id, IfMatchHeader.DEFAULT));
  }

  private ConstraintState ensureAppkitApp(ObjectNonExistenceConstraint constraint) {
    return ensure(constraint, AppkitClientResource.class, id -> r -> r.deleteEntity(id, IfMatchHeader.DEFAULT));
  }

  private ConstraintState ensureBlob(ObjectNonExistenceConstraint constraint) {
    // Blobs are deleted through deleteFile with IfMatchHeader.BLOB_DEFAULT instead of DEFAULT,
    // plus a true flag.
    return ensure(constraint,
        BlobClientResource.class,
        id -> r -> r.deleteFile(id, IfMatchHeader.BLOB_DEFAULT, true));
  }

  private ConstraintState ensureTemplate(ObjectNonExistenceConstraint constraint) {
    TemplateClient templateClient = externalIntegrationComponent.getClient(TemplateClient.class);
    // Templates, like zones below, are removed through the client's forceDelete method rather than
    // a plain delete.
    return ensure(constraint, templateClient::forceDeleteTemplate);
  }

  private ConstraintState ensureZone(ObjectNonExistenceConstraint constraint) {
    ZoneClient zoneClient = externalIntegrationComponent.getClient(ZoneClient.class);
    return ensure(constraint, zoneClient::forceDeleteZone);
  }

  private ConstraintState ensureSubscription(ObjectNonExistenceConstraint constraint) {
    SubscriptionClient subscriptionClient = externalIntegrationComponent.getClient(SubscriptionClient.class);
    return ensure(constraint, subscriptionClient::deleteSubscription);
  }

  private ConstraintState ensureDataModel(ObjectNonExistenceConstraint constraint) {
    return ensure(constraint, DataModelClientResource.class, id -> r -> r.deleteEntity(id, IfMatchHeader.DEFAULT));
  }

  private ConstraintState ensureApp(ObjectNonExistenceConstraint constraint) {
    return ensure(constraint, AppClientResource.class, id -> r -> r.deleteEntity(id, IfMatchHeader.DEFAULT));
  }

  /**
   * Adapts two-argument delete methods to the Consumer form by always supplying
   * IfMatchHeader.DEFAULT.
   */
  private ConstraintState ensure(ObjectNonExistenceConstraint constraint,
                                 BiConsumer<String, IfMatchHeader> deleteFunction) {
    return ensure(constraint, r -> deleteFunction.accept(r, IfMatchHeader.DEFAULT));
  }

  /**
   * Delete for the external-client path; a completed call counts as success because the object is
   * then gone.
   */
  private ConstraintState ensure(ObjectNonExistenceConstraint constraint,
                                 Consumer<String> deleteFunction) {
    try {
      deleteFunction.accept(constraint.getTargetResource().getId());
      return SATISFIED;
    } catch (ServiceException se) {
      // A 404 also counts as success because the object is already absent, for example when it is
      // removed elsewhere between the probe in trySolve and this delete.
      if (NOT_FOUND == se.getStatus()) {
        return SATISFIED;
      }
      // Only failures other than 404 are logged, along with the target id and the exception.
      LOG.error("Error while deleting {}", constraint.getTargetResource().getId(), se);
      return ERROR;
    } catch (Exception ex) {
      LOG.error("Error while deleting {}", constraint.getTargetResource().getId(), ex);
      return ERROR;
    }
  }

  /**
   * Delete for the typed-proxy path; query params are attached to the target before the request
   * runs.
   */
  private <R, T> ConstraintState ensure(ObjectNonExistenceConstraint constraint,
                                        Class<R> resourceClass,
                                        DeleteObjectFunction<R> deleteObjectFunction) {
    String id = constraint.getTargetResource().getId();
    FusionTarget<R> target = fusionClientProvider.get()
        .target(resourceClass);
    // Every query param on the constraint is attached to the delete request, not only the flags
    // read by the ensure methods; this must happen before run because it changes the target.
    constraint.getQueryParams().forEach(qp -> target.queryParam(qp.getParam(), qp.getValue()));
    // The request built from the id is run against the proxy and returns a bare response carrying
    // only a status.
    FusionResponse resp = target.run(deleteObjectFunction.apply(id));
    return ensureResponseToState(resp);
  }

  /**
   * Unlike checkResponseToState, success here means the delete went through, so it maps to
   * SATISFIED just as a 404 does; any other status gives ERROR.
   */
  private ConstraintState ensureResponseToState(FusionResponse response) {
    if (response.isSuccessful()) {
      return SATISFIED;
    }
    if (response.getStatus().equals(NOT_FOUND)) {
      return SATISFIED;
    }
    return ERROR;
  }

  /**
   * Curried delete: the id is bound first, and the returned RequestRunnable receives the proxy
   * instance when FusionTarget.run executes it.
   */
  @FunctionalInterface
  interface DeleteObjectFunction<R> {
    FusionTarget.RequestRunnable<R> apply(String id);
  }
}
