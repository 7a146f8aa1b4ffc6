/*
 * Holds an export or import bundle as a Jackson-mapped tree: an ExportContainer carries the
 * exported objects, a list of substituted property descriptions, and metadata strings.
 * FusionObjects groups the exported items by kind, each under its own JSON key. Its creator turns
 * every missing list or map into an empty immutable one, so readers need no null checks. Together
 * with the NON_EMPTY rule this makes an absent section and an empty section the same: an empty
 * section is left out on write and comes back empty on read. SubstitutedProperty pairs a property
 * name with a small Schema of type, title, description and hints.
 */
package com.ixsadex.apollo.common.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixsadex.apollo.client.resources.AppkitCommonClientResource;
import com.ixsadex.apollo.common.datamodel.DataModel;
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
import com.ixsadex.apollo.common.models.jobs.config.JobConfig;
import com.ixsadex.apollo.pipeline.schema.Annotations.SchemaProperty;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null fields and empty lists are left out when written, so a container with no substituted
 * properties writes no properties key at all.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ExportContainer {

  @SchemaProperty(title="Fusion Objects")
  public FusionObjects objects;

  /**
   * List of properties that either contained env variables or were replaced by import file. This is just the names of
   * the properties and a share of the schema to make a ui
   */
  @SchemaProperty(title="Substituted Properties")
  public List<SubstitutedProperty> properties;

  @SchemaProperty(title="Metadata")
  public Metadata metadata;

  /**
   * Used by Jackson on read. References are stored as given, with no null defaults, so objects,
   * properties and metadata may each be null after reading input that lacks them, unlike the lists
   * inside FusionObjects.
   */
  @JsonCreator
  public ExportContainer(@JsonProperty("objects") FusionObjects objects,
                         @JsonProperty("properties") List<SubstitutedProperty> properties,
                         @JsonProperty("metadata") Metadata metadata) {
    this.objects = objects;
    this.properties = properties;
    this.metadata = metadata;
  }

  /**
   * Leaves all three fields null; callers fill the public fields directly.
   */
  public ExportContainer() {}


  /**
   * Plain string record of the export; no field is validated or parsed, so exportedDate keeps
   * whatever text was supplied.
   */
  public static class Metadata {
    @SchemaProperty(title="Format Version")
    public String formatVersion;
    @SchemaProperty(title="Exported by")
    public String exportedBy;
    @SchemaProperty(title="Exported on")
    public String exportedDate;
    @SchemaProperty(title="Fusion Version")
    public String fusionVersion;
    @SchemaProperty(title="Fusion GUID")
    public String fusionGuid;

    @JsonCreator
    public Metadata(@JsonProperty("formatVersion") String formatVersion, @JsonProperty("exportedBy") String exportedBy,
                    @JsonProperty("exportedDate") String exportedDate, @JsonProperty("fusionVersion") String fusionVersion,
                    @JsonProperty("fusionGuid") String fusionGuid) {
      this.formatVersion = formatVersion;
      this.exportedBy = exportedBy;
      this.exportedDate = exportedDate;
      this.fusionVersion = fusionVersion;
      this.fusionGuid=fusionGuid;
    }

    public Metadata() {}
  }

  /**
   * Because the creator below defaults every collection to empty, NON_EMPTY here means an unused
   * section is never written, and reading that output gives back empty collections again.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public static class FusionObjects {
    /**
     * Each constant is the JSON key that one creator parameter is read from; the fields below are
     * tied to these keys only through the creator annotations.
     */
    private static final String COLLECTIONS = "collections";
    private static final String INDEX_PIPELINES = "indexPipelines";
    private static final String QUERY_PIPELINES = "queryPipelines";
    private static final String SEARCH_CLUSTERS = "searchClusters";
    private static final String FEATURES = "features";
    private static final String INDEX_PROFILES = "indexProfiles";
    private static final String QUERY_PROFILES = "queryProfiles";
    private static final String DATASOURCES = "datasources";
    private static final String PARSERS = "parsers";

    private static final String OBJECT_GROUPS = "objectGroups";
    private static final String LINKS = "links";

    private static final String TASKS = "tasks";
    private static final String JOBS = "jobs";
    private static final String SPARK_JOBS = "sparkJobs";
    private static final String BLOBS = "blobs";

    private static final String APPKIT_APPS = "appkitApps";
    private static final String FUSION_APPS = "fusionApps";

    private static final String EXPERIMENTS = "experiments";
    private static final String CUSTOM_RULES = "customRules";
    private static final String TEMPLATES = "templates";
    private static final String ZONES = "zones";
    private static final String SUBSCRIPTIONS = "subscriptions";
    private static final String DATA_MODELS = "dataModels";

    @SchemaProperty(title="Collections")
    public List<Collection> collections;
    @SchemaProperty(title="Index Pipelines")
    public List<IndexPipelineDefinition> indexPipelines;
    @SchemaProperty(title="Query Pipelines")
    public List<QueryPipelineDefinition> queryPipelines;
    @SchemaProperty(title="Search clusters")
    public List<SearchCluster> searchClusters;
    /**
     * Unlike the other sections this is a map from a key to a list of features, so it defaults to
     * an empty map rather than an empty list.
     */
    @SchemaProperty(title="Features")
    public Map<String, List<Feature>> features;
    @SchemaProperty(title="Index profiles")
    public List<IndexProfile> indexProfiles;
    @SchemaProperty(title="Query Profiles")
    public List<QueryProfile> queryProfiles;
    @SchemaProperty(title="Datasources")
    public List<DataSource> dataSources;
    @SchemaProperty(title="Parsers")
    public List<ParserConfig> parsers;
    @SchemaProperty(title="Fusion Applications")
    public List<FusionApp> fusionApps;

    @SchemaProperty(title="Object Groups")
    public List<ObjectGroup> objectGroups;
    @SchemaProperty(title="Links")
    public List<com.ixsadex.apollo.links.Link> links;

    @SchemaProperty(title = "Tasks")
    public List<Task> tasks;
    @SchemaProperty(title = "Jobs")
    public List<JobConfig> jobs;
    @SchemaProperty(title = "Spark Jobs")
    public List<SparkJobConfig> sparkJobs;
    @SchemaProperty(title = "Blobs")
    public List<Blob> blobs;
    @SchemaProperty(title = "Experiments")
    public List<Experiment> experiments;

    @SchemaProperty(title="Appkit Applications")
    public List<AppkitCommonClientResource.AppkitAppExportContainer> appkitApps;

    @SchemaProperty(title="Custom Rules")
    public List<CustomRuleTypeConfig> customRules;

    @SchemaProperty(title="Templates")
    public List<Template> templates;

    @SchemaProperty(title="Zones")
    public List<Zone> zones;

    @SchemaProperty(title="Subscriptions")
    public List<Subscription> subscriptions;

    @SchemaProperty(title="Data Models")
    public List<DataModel> dataModels;

    /**
     * Parameter order differs from the field order above, for example fusionApps comes after
     * appkitApps here. The no-argument constructor passes one null per parameter, so adding a
     * section means adding a key constant, a field, a parameter here, an assignment below and one
     * more null there.
     */
    @JsonCreator
    public FusionObjects(@JsonProperty(COLLECTIONS) List<Collection> collections,
                         @JsonProperty(INDEX_PIPELINES) List<IndexPipelineDefinition> indexPipelines,
                         @JsonProperty(QUERY_PIPELINES) List<QueryPipelineDefinition> queryPipelines,
                         @JsonProperty(SEARCH_CLUSTERS) List<SearchCluster> searchClusters,
                         @JsonProperty(FEATURES) Map<String, List<Feature>> features,
                         @JsonProperty(INDEX_PROFILES) List<IndexProfile> indexProfiles,
                         @JsonProperty(QUERY_PROFILES) List<QueryProfile> queryProfiles,
                         @JsonProperty(DATASOURCES) List<DataSource> dataSources,
                         @JsonProperty(PARSERS) List<ParserConfig> parsers,
                         @JsonProperty(OBJECT_GROUPS) List<ObjectGroup> objectGroups,
                         @JsonProperty(LINKS) List<com.ixsadex.apollo.links.Link> links,
                         @JsonProperty(TASKS) List<Task> tasks,
                         @JsonProperty(JOBS) List<JobConfig> jobs,
                         @JsonProperty(SPARK_JOBS) List<SparkJobConfig> sparkJobs,
                         @JsonProperty(BLOBS) List<Blob> blobs,
                         @JsonProperty(EXPERIMENTS) List<Experiment> experiments,
                         @JsonProperty(APPKIT_APPS) List<AppkitCommonClientResource.AppkitAppExportContainer> appkitApps,
                         @JsonProperty(FUSION_APPS) List<FusionApp> fusionApps,
                         @JsonProperty(CUSTOM_RULES) List<CustomRuleTypeConfig> customRules,
                         @JsonProperty(TEMPLATES) List<Template> templates,
                         @JsonProperty(ZONES) List<Zone> zones,
                         @JsonProperty(SUBSCRIPTIONS) List<Subscription> subscriptions,
                         @JsonProperty(DATA_MODELS) List<DataModel> dataModels) {
      // Each list section goes through init, so after construction no list field is null; a list
      // the caller supplies is kept as the same reference, not copied.
      this.collections = init(collections);
      this.indexPipelines = init(indexPipelines);
      this.queryPipelines = init(queryPipelines);
      this.searchClusters = init(searchClusters);
      // Defaulted inline because init only handles lists.
      this.features = features == null ? Collections.emptyMap() : features;
      this.indexProfiles = init(indexProfiles);
      this.queryProfiles = init(queryProfiles);
      this.dataSources = init(dataSources);
      this.parsers = init(parsers);
      this.objectGroups = init(objectGroups);
      this.links = init(links);

      this.tasks = init(tasks);
      this.jobs = init(jobs);
      this.sparkJobs = init(sparkJobs);
      this.blobs = init(blobs);
      this.experiments = init(experiments);

      this.appkitApps = init(appkitApps);
      this.fusionApps = init(fusionApps);

      this.customRules = init(customRules);
      this.templates = init(templates);
      this.zones=init(zones);

      this.subscriptions=init(subscriptions);

      this.dataModels=init(dataModels);

    }

    /**
     * Passes null for all 23 parameters, so a fresh instance holds only empty immutable
     * collections. Callers must assign a new list to a field instead of adding to the default,
     * since Collections.emptyList throws UnsupportedOperationException on add.
     */
    public FusionObjects() {
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Swaps null for Collections.emptyList typed to T, so one helper fits every list field; a
     * non-null list, empty or not, is returned unchanged.
     */
    private <T> List<T> init(List<T> list) {
      return list == null ? Collections.<T>emptyList() : list;
    }
  }

  /**
   * Pairs the property name, held in id, with the Schema that describes its value.
   */
  public static class SubstitutedProperty {
    @SchemaProperty(title="Name of property")
    public String id;
    @SchemaProperty(title="Schema")
    public Schema schema;

    @JsonCreator
    public SubstitutedProperty(@JsonProperty("id") String id, @JsonProperty("schema") Schema schema) {
      this.id = id;
      this.schema = schema;
    }

    public SubstitutedProperty() {}
  }

  /**
   * NON_EMPTY drops null strings and a null or empty hints list on write.
   */
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public static class Schema {
    @SchemaProperty(title="Type")
    public String type;
    @SchemaProperty(title="Title")
    public String title;
    @SchemaProperty(title="Description")
    public String description;
    @SchemaProperty(title="Hints")
    public List<String> hints;

    /**
     * This is the only constructor, so every instance comes from here; hints is stored as given
     * and may be null.
     */
    @JsonCreator
    public Schema(@JsonProperty("type") String type, @JsonProperty("title") String title,
                  @JsonProperty("description") String description, @JsonProperty("hints") List<String> hints) {
      this.type = type;
      this.title = title;
      this.description = description;
      this.hints = hints;
    }
 }

}
