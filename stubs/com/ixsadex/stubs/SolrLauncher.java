package com.ixsadex.stubs;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;

/**
 * Solr launcher (not a stand-in): starts a real Solr 8.11.4 with solr-core's JettySolrRunner, context /solr,
 * from a new solr home holding a minimal solr.xml. {@code main} uses port 8983; tests call {@link #start(int)}.
 */
public class SolrLauncher {

  public static JettySolrRunner start(int port) throws Exception {
    Path home = Files.createTempDirectory("solr-home");
    Files.writeString(home.resolve("solr.xml"), "<solr/>");
    JettySolrRunner solr = new JettySolrRunner(home.toString(),
        JettyConfig.builder().setPort(port).setContext("/solr").build());
    solr.start();
    return solr;
  }

  public static void main(String[] args) throws Exception {
    start(8983);
  }
}
