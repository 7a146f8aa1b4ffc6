/*
 * Reads a full export from JSON and writes it back, checking nested values on the way and that the
 * written JSON differs from the input only in the ways the container's mapping gives.
 */
package com.ixsadex.apollo.common.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ExportContainerTest {

  @Test
  void readsAndWritesAnExportLeavingEmptyPartsOut() throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    String json = "{\"objects\":{"
        + "\"collections\":[{\"id\":\"products\",\"searchClusterId\":\"default\",\"type\":\"DATA\","
        + "\"solrParams\":{\"name\":\"products_v2\",\"numShards\":1}}],"
        + "\"datasources\":[{\"id\":\"ds-full\",\"connector\":\"web\",\"pipeline\":\"p1\"}],"
        + "\"parsers\":[{\"id\":\"p1\",\"idField\":\"sku\",\"parserStages\":[]}],"
        + "\"zones\":[{\"id\":\"z1\"}],\"blobs\":[],"
        + "\"appkitApps\":[{\"id\":\"kit\"}],"
        + "\"features\":{\"products\":[{\"id\":\"signals\"}]}},"
        + "\"metadata\":{\"formatVersion\":\"1\",\"exportedBy\":\"admin\",\"exportedDate\":\"2026-12-01\",\"fusionVersion\":\"5.9\",\"fusionGuid\":\"g1\"}}";

    ExportContainer container = mapper.readValue(json, ExportContainer.class);
    assertEquals("products_v2", container.objects.collections.get(0).solrParams.name);
    assertEquals("sku", container.objects.parsers.get(0).getIdField());
    // The input has no "tasks" key, yet the list reads as empty rather than null.
    assertEquals(0, container.objects.tasks.size());

    JsonNode written = mapper.readTree(mapper.writeValueAsString(container));
    // The input's empty "blobs" array is left out on writing, and its "datasources" key comes back
    // as "dataSources"; every other part, metadata included, must match exactly.
    assertEquals(mapper.readTree(json.replace("\"blobs\":[],", "").replace("datasources", "dataSources")), written);
  }
}
