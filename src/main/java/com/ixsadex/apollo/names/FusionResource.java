/*
 * Names one resource as a type plus an id, and converts it to and from URN text made of urn,
 * x-fusion, the type name and the id joined by colons. Parsing runs from fromString to fromURI to
 * the constructor, which validates the parts and stores any colon in the id as %3A, so the last
 * colon always separates type from id. Factory methods fix the type for each kind of resource, and
 * the of methods derive it from an object or class. Jackson writes the simple name and reads it
 * back through fromString; equality and hashing use the type and the encoded id.
 */
package com.ixsadex.apollo.names;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Preconditions;
import com.ixsadex.apollo.common.objects.Entity;
import com.ixsadex.apollo.common.objects.MapEntityAdaptor;
import com.ixsadex.apollo.common.util.StringUtils;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

public class FusionResource implements Serializable {

  public final static String URN = "urn";
  public final static String NAMESPACE = "x-fusion";
  public final static String COLON = ":";
  public final static String ENCODED_COLON = "%3A";
  /**
   * Evaluates to urn:x-fusion: and is the prefix fromString strips from canonical names.
   */
  public final static String PREFIX = URN + COLON + NAMESPACE + COLON;

  private final FusionResourceType type;
  private final String id;

  /**
   * Null type or id fails with NullPointerException and an empty id with IllegalStateException,
   * both from Guava Preconditions. For example, id a:b is stored as a%3Ab, which keeps the stored
   * id free of raw colons.
   */
  FusionResource(FusionResourceType type, String id) {
    Preconditions.checkNotNull(type, "FusionResource Type cannot be null");
    Preconditions.checkNotNull(id, "FusionResource Id cannot be null");
    Preconditions.checkState(!StringUtils.isEmpty(id), "FusionResource Id cannot be empty");

    //If the type is wrong should get an exception
    if (type.equals(FusionResourceType.TYPE)) {
      // The looked-up type is discarded; the call is made only for its check on id.
      FusionResourceType.of(id);
    }

    this.type = type;
    if (id.contains(COLON)) {
      this.id = id.replace(COLON, ENCODED_COLON);
    } else {
      this.id = id;
    }
  }

  /**
   * Public route to the package-private constructor, with the same checks and encoding.
   */
  public static FusionResource create(FusionResourceType type, String id) {
    return new FusionResource(type, id);
  }

  /**
   * The scheme match ignores case, but the x-fusion namespace must match exactly.
   * getSchemeSpecificPart returns decoded text, so the split below works on decoded characters.
   */
  public static FusionResource fromURI(URI uri) {
    Preconditions.checkArgument(uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(URN), "URI is not a URN, scheme should be 'urn'");
    String ssp = uri.getSchemeSpecificPart();
    Preconditions.checkArgument(ssp.startsWith(NAMESPACE + COLON), "First part of URN should be "+NAMESPACE);
    String typeAndName = ssp.substring((NAMESPACE + COLON).length());

    // The text null, in any letter case, maps to the NULL type with id null before any colon
    // split.
    if (typeAndName.equalsIgnoreCase("null")) {
      return new FusionResource(FusionResourceType.NULL, "null");
    }

    //If there are multiple colons, then we want the last one.
    int splitIdx = typeAndName.lastIndexOf(COLON);
    Preconditions.checkArgument(splitIdx != -1, "Could not parse FusionResource '" + uri.toString() + "', expected at least one colon in '" + typeAndName + "'");

    // For urn:x-fusion:a:b:c the type part is a:b and the name is c, so a type name may hold
    // colons but an id arriving here cannot.
    String type = typeAndName.substring(0, splitIdx);
    String name = typeAndName.substring(splitIdx+1);
    return new FusionResource(FusionResourceType.of(type), name);
  }

  @JsonCreator
  public static FusionResource fromString(String uri) {
    String uriWithoutScheme;
    if (!uri.startsWith(PREFIX)) {
      uriWithoutScheme = uri;
    } else {
      uriWithoutScheme = uri.substring(PREFIX.length());
    }
    try {
      // The multi-argument URI constructor quotes illegal characters, including %, and fromURI
      // decodes them again, so an encoded id such as a%3Ab survives the trip intact and is not
      // split at its hidden colon.
      return fromURI(new URI(URN, String.format("%s:%s", NAMESPACE, uriWithoutScheme), null));
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException("Invalid URI '" + uri + "'", e);
    }
  }

  /**
   * Each factory below fixes one type and sends the id through the constructor's checks and colon
   * encoding.
   */
  public static FusionResource collection(String collectionId) {
    return new FusionResource(FusionResourceType.COLLECTION, collectionId);
  }

  public static FusionResource indexPipeline(String indexPipelineId) {
    return new FusionResource(FusionResourceType.INDEX_PIPELINE, indexPipelineId);
  }

  public static FusionResource queryPipeline(String queryPipelineId) {
    return new FusionResource(FusionResourceType.QUERY_PIPELINE, queryPipelineId);
  }

  public static FusionResource indexProfile(String indexProfileId) {
    return new FusionResource(FusionResourceType.INDEX_PROFILE, indexProfileId);
  }

  public static FusionResource queryProfile(String queryProfileId) {
    return new FusionResource(FusionResourceType.QUERY_PROFILE, queryProfileId);
  }

  public static FusionResource parser(String parserId) {
    return new FusionResource(FusionResourceType.PARSER, parserId);
  }

  public static FusionResource datasource(String datasourceId) {
    return new FusionResource(FusionResourceType.DATASOURCE, datasourceId);
  }

  public static FusionResource blob(String blobId) {
    return new FusionResource(FusionResourceType.BLOB, blobId);
  }

  public static FusionResource spark(String sparkJobId) {
    return new FusionResource(FusionResourceType.SPARK_JOB, sparkJobId);
  }

  public static FusionResource task(String taskId) {
    return new FusionResource(FusionResourceType.TASK, taskId);
  }

  public static FusionResource app(String appId) {
    return new FusionResource(FusionResourceType.APP, appId);
  }

  public static FusionResource appkit(String appId) {
    return new FusionResource(FusionResourceType.APPKIT_APP, appId);
  }

  public static FusionResource customRuleType(String id) {
    return new FusionResource(FusionResourceType.CUSTOM_RULE_TYPE, id);
  }

  public static FusionResource experiment(String experimentId) {
    return new FusionResource(FusionResourceType.EXPERIMENT, experimentId);
  }

  public static FusionResource group(String groupId) {
    return new FusionResource(FusionResourceType.GROUP, groupId);
  }

  public static FusionResource searchCluster(String searchClusterId) {
    return new FusionResource(FusionResourceType.SEARCH_CLUSTER, searchClusterId);
  }

  public static FusionResource subscription(String subscriptionId) {
    return new FusionResource(FusionResourceType.SUBSCRIPTION, subscriptionId);
  }

  public static FusionResource template(String templateId) {
    return new FusionResource(FusionResourceType.TEMPLATE, templateId);
  }

  public static FusionResource zone(String zoneId) {
    return new FusionResource(FusionResourceType.ZONE, zoneId);
  }
  public static FusionResource dataModel(String dataModelId) {
    return new FusionResource(FusionResourceType.DATA_MODEL, dataModelId);
  }


  /**
   * A MapEntityAdaptor supplies its type through getResourceType; any other entity's type is
   * looked up from its runtime class.
   */
  public static FusionResource of(Entity entity) {
    if (entity instanceof MapEntityAdaptor){
      return new FusionResource(((MapEntityAdaptor) entity).getResourceType(), entity.getId());
    }
    FusionResourceType type = FusionResourceType.of(entity.getClass());
    return new FusionResource(type, entity.getId());
  }

  /**
   * Only the runtime class of entity is used; the object itself is not read.
   */
  public static FusionResource of(Object entity, String id) {
    FusionResourceType type = FusionResourceType.of(entity.getClass());
    return new FusionResource(type, id);
  }

  public static FusionResource of(Class<?> clazz, String id) {
    FusionResourceType type = FusionResourceType.of(clazz);
    return new FusionResource(type, id);
  }

  /**
   * Builds a TYPE resource whose id is this resource's type name; the constructor then checks that
   * this name resolves to a type.
   */
  public FusionResource asType() {
    return FusionResource.create(FusionResourceType.TYPE, getType().getName());
  }

  public FusionResourceType getType() {
    return type;
  }


  /**
   * Ids are held encoded: false gives the stored form with %3A, true restores the colons.
   */
  public String getId(boolean unescape) {
    if (unescape){
      return id.replace(ENCODED_COLON, COLON);
    } else {
      return id;
    }
  }

  public String getId() {
    return getId(true);
  }

  /**
   * Uses the encoded id, so the output parses back through fromString, which is also the Jackson
   * creator.
   */
  @JsonValue
  public String getSimpleName() {
    return String.format("%s:%s",  getType().getName(), getId(false));
  }

  /**
   * Full form with the urn:x-fusion: prefix; fromString accepts this form too.
   */
  public String getCanonicalName() {
    return String.format("%s:%s:%s:%s", URN, NAMESPACE, getType().getName(), getId(false));
  }

  /**
   * Passes the encoded id to the type. A type that reports a URI but returns none makes this throw
   * IllegalStateException instead of returning empty.
   */
  public Optional<URI> getURI() {
    if (type.hasUri()) {
      Optional<URI> uri = type.getUri(id);
      if (uri.isPresent()){
        return uri;
      }
      throw new IllegalStateException("If the Type is real, it should have a URI");
    } else {
      return Optional.empty();
    }
  }

  @Override
  public String toString() {
    // Shows the decoded id, unlike the simple and canonical names.
    return "FusionResource{" +
            "type=" + getType().getName() +
            ", id='" + getId() + '\'' +

            '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FusionResource)) return false;

    FusionResource resource = (FusionResource) o;

    // Types are compared by reference, and ids in encoded form, matching the fields hashCode uses.
    if (getType() != resource.getType()) return false;
    return getId(false).equals(resource.getId(false));
  }

  @Override
  public int hashCode() {
    int result = getType().hashCode();
    result = 31 * result + getId(false).hashCode();
    return result;
  }
}
