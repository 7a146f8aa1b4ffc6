/*
 * Names the kinds of resources the application handles, pairing each with a lowercase key, a
 * display name, an optional model class and a way to build a URI from an id. Callers resolve a
 * type with the two static of methods, either by key or by model class, and then ask it for a URI.
 * Constants given a path template are flagged external and fill {id} in that template. Constants
 * given a JAX-RS resource class build the path from that class and one of its methods. The rest
 * have no URI, so getUri returns an empty Optional for them.
 */
package com.ixsadex.apollo.names;

import com.ixsadex.apollo.client.resources.AppClientResource;
import com.ixsadex.apollo.client.resources.AppkitClientResource;
import com.ixsadex.apollo.client.resources.BlobClientResource;
import com.ixsadex.apollo.client.resources.CollectionClientResource;
import com.ixsadex.apollo.client.resources.ObjectGroupClientResource;
import com.ixsadex.apollo.client.resources.SchedulerClientResource;
import com.ixsadex.apollo.client.resources.SearchClusterClientResource;
import com.ixsadex.apollo.client.resources.TaskClientResource;
import com.ixsadex.apollo.common.datamodel.DataModel;
import com.ixsadex.apollo.common.models.AppkitApp;
import com.ixsadex.apollo.common.models.Blob;
import com.ixsadex.apollo.common.models.Collection;
import com.ixsadex.apollo.common.models.FusionApp;
import com.ixsadex.apollo.common.models.ObjectGroup;
import com.ixsadex.apollo.common.models.Schedule;
import com.ixsadex.apollo.common.models.SearchCluster;
import com.ixsadex.apollo.common.models.Task;
import com.ixsadex.apollo.common.models.external.CustomRuleTypeConfig;
import com.ixsadex.apollo.common.models.external.DataSource;
import com.ixsadex.apollo.common.models.external.Experiment;
import com.ixsadex.apollo.common.models.external.IndexPipelineDefinition;
import com.ixsadex.apollo.common.models.external.IndexProfile;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.common.models.external.QueryPipelineDefinition;
import com.ixsadex.apollo.common.models.external.QueryProfile;
import com.ixsadex.apollo.common.models.external.SparkJobConfig;
import com.ixsadex.apollo.common.models.external.Subscription;
import com.ixsadex.apollo.common.models.external.Template;
import com.ixsadex.apollo.common.models.external.Zone;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.ws.rs.core.UriBuilder;

public enum FusionResourceType {
  /**
   * Six-argument constants take their path from the named method of the resource class and fill
   * the template variable named last, so COLLECTION fills {collection} while the others fill {id}.
   */
  APPKIT_APP("appkit", "Appkit App", AppkitApp.class, AppkitClientResource.class, "getEntity", "id"),
  APP("app", "Fusion App", FusionApp.class, AppClientResource.class, "getEntity", "id"),
  COLLECTION("collection", "Collection", Collection.class, CollectionClientResource.class, "getCollection", "collection"),
  /**
   * Four-argument constants expand their own template, so INDEX_PIPELINE with id "p1" yields
   * /index-pipelines/p1.
   */
  INDEX_PIPELINE("index-pipeline", "Index Pipeline", IndexPipelineDefinition.class, "/index-pipelines/{id}"),
  QUERY_PIPELINE("query-pipeline", "Query Pipeline", QueryPipelineDefinition.class, "/query-pipelines/{id}"),
  INDEX_PROFILE("index-profile", "Index Profile", IndexProfile.class, "/index-profiles/{id}"),
  QUERY_PROFILE("query-profile", "Query Profile", QueryProfile.class, "/query-profiles/{id}"),
  /**
   * Because of(Class) matches by assignability, a subclass of Blob resolves to BLOB unless another
   * constant's class also accepts it.
   */
  BLOB("blob", "Any Blob", Blob.class, BlobClientResource.class, "getBlob", "id"),
  PARSER("parser", "Parser", ParserConfig.class, "/parsers/{id}"),
  DATASOURCE("datasource", "Datasource", DataSource.class, "/connectors/datasources/{id}"),
  TASK("task", "Task", Task.class, TaskClientResource.class, "getEntity", "id"),
  SCHEDULE("schedule", "Schedule", Schedule.class, SchedulerClientResource.class, "getSchedule", "id"),
  SEARCH_CLUSTER("search-cluster", "Search Cluster", SearchCluster.class, SearchClusterClientResource.class, "getSearchCluster", "id"),
  EXPERIMENT("experiment", "Experiment", Experiment.class, "/experiments/{id}"),
  SPARK_JOB("spark", "Spark Job", SparkJobConfig.class, "/spark/configurations/{id}"),
  GROUP("group", "Object Group", ObjectGroup.class, ObjectGroupClientResource.class, "getEntity", "id"),
  CUSTOM_RULE_TYPE("custom-rule-type", "Custom Rule Type", CustomRuleTypeConfig.class, "/custom-rule-types/{id}"),
  SUBSCRIPTION("subscription", "Subscription", Subscription.class, "/subscriptions/{id}"),
  DATA_MODEL("data-model", "Data Model", DataModel.class, "/data-models/{id}"),
  TEMPLATE("template", "Template", Template.class, "/templates/{id}"),
  ZONE("zone", "Zone", Zone.class, "/zones/{id}"),
  /**
   * TYPE, RESOURCE and NULL have no model class, so isReal and hasUri are false and getUri is
   * always empty.
   */
  TYPE("type", "Type"),
  RESOURCE("resource", "Resource"),
  NULL("null", "Null");


  /**
   * Constants are scanned in declaration order and matching ignores case, so "Query-Pipeline"
   * returns QUERY_PIPELINE.
   */
  public static FusionResourceType of(final String name) {
    if (null == name) {
      throw new IllegalArgumentException("name may not be null");
    }
    for (final FusionResourceType type : values()) {
      if (name.equalsIgnoreCase(type.getName())) {
        return type;
      }
    }
    // An unknown key throws instead of falling back to NULL.
    throw new IllegalArgumentException("Unknown type: " + name);
  }
  /**
   * Collects every constant whose model class is the given class or a supertype of it, and accepts
   * the result only if exactly one constant matches.
   */
  public static FusionResourceType of(final Class<?> entityClass) {
    if (null == entityClass) {
      throw new IllegalArgumentException("entityClass may not be null");
    }
    final List<FusionResourceType> types = new ArrayList<>();
    for (final FusionResourceType type : values()) {
      // Constants without a model class are skipped and so can never be returned here.
      if (type.getPojoClass().isPresent()) {


        if (type.getPojoClass().get().isAssignableFrom(entityClass)) {
          types.add(type);
        }
      }
    }
    // No match throws IllegalArgumentException, while several matches throw IllegalStateException
    // and list the candidates.
    if (types.size() == 0) {
      throw new IllegalArgumentException("No types found for class: " + entityClass.getSimpleName());
    } else if (types.size() == 1) {
      return types.get(0);
    } else {
      throw new IllegalStateException("Multiples types found for class: " + entityClass.getSimpleName() + ", " + types);
    }
  }
  private final String name;
  private final String prettyName;
  private final Class<?> pojoClass;
  private final boolean hasUri;
  /**
   * Every constructor sets this to a function, never to null, so getUri can always call it. Types
   * without a URI get a function that returns null, which getUri turns into an empty Optional.
   */
  private final Function<String, URI> uriProvider;
  /**
   * Only the template constructor sets this to true, and that constructor is also the only one
   * that assigns uriTemplate, so uriTemplate is null for every other constant.
   */
  private boolean external = false;


  private String uriTemplate;

  FusionResourceType(final String name, final String prettyName) {
    this.name = name;
    this.prettyName = prettyName;
    this.pojoClass = null;
    this.hasUri = false;
    this.uriProvider = id -> null;
  }

  FusionResourceType(final String name, final String prettyName, final Class<?> pojoClass) {
    this.name = name;
    this.prettyName = prettyName;
    this.pojoClass = pojoClass;
    this.hasUri = false;
    this.uriProvider = id -> null;
  }

  // External types are addressed through a URI template with an {id} placeholder
  FusionResourceType(final String name, String prettyName, final Class<?> pojoClass, String uriTemplate) {
    this.name = name;
    this.prettyName = prettyName;
    this.pojoClass = pojoClass;
    this.hasUri = true;
    this.uriTemplate = uriTemplate;
    this.external = true;
    // The template is parsed again on each call, and the id is supplied under the key "id" to
    // match the {id} placeholder.
    this.uriProvider = id -> UriBuilder.fromUri(uriTemplate).buildFromMap(Collections.singletonMap("id", id));
  }

  // The URI is derived from the JAX-RS resource class and its getter method
  FusionResourceType(final String name, final String prettyName, final Class<?> pojoClass, final Class<?> resourceClass, final String resourceGetMethod,
                     final String idTemplateKey) {
    this.name = name;
    this.prettyName = prettyName;
    this.pojoClass = pojoClass;
    this.hasUri = true;
    // The path combines the class-level and method-level @Path and is resolved on each call. Only
    // the variable named idTemplateKey is supplied, so a method path with any other template
    // variable makes buildFromMap throw.
    this.uriProvider = id -> UriBuilder.fromResource(resourceClass).path(resourceClass, resourceGetMethod).buildFromMap(Collections.singletonMap(idTemplateKey, id));
  }

  public String getName() {
    return name;
  }

  public FusionResource asResource() {
    // Describes this type itself as a resource whose type is TYPE and whose id is this type's key.
    return FusionResource.create(TYPE, getName());
  }

  /**
   * Check if the FusionResourceType can have a URI
   *
   * @return boolean
   */
  public boolean hasUri() {
    return hasUri;
  }

  /**
   * True for exactly the constants that of(Class) can return.
   */
  public boolean isReal() {
    return pojoClass != null;
  }

  public Optional<Class<?>> getPojoClass() {
    return Optional.ofNullable(pojoClass);
  }

  public Optional<URI> getUri(final String id) {
    return Optional.ofNullable(uriProvider.apply(id));
  }

  public String getPrettyName() {
    return prettyName;
  }

  @Override
  public String toString() {
    // Overrides the enum's default of printing the constant name. The uriProvider part prints the
    // lambda's default text, not the template.
    return "FusionResourceType{" + "name='" + name + '\'' + ", prettyName='" + prettyName + '\'' + ", pojoClass=" + pojoClass + ", hasUri=" + hasUri + ", uriProvider=" + uriProvider + '}';
  }

  public boolean isExternal() {
    return external;
  }

  class DummyIndexStage {
  }

  class DummyQueryStage {
  }
}
