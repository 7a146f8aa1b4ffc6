/*
 * Builds one initialized parser per stage of a configuration, then sends each stream to the first
 * stage that accepts it. Construction scans the classpath for annotated parser classes and matches
 * each stage's JSON type name to one of them. It then creates that parser through a Spring context
 * that exists only during construction. Parsing buffers the stream, peeks at its first 64 KiB, and
 * fills in the content type if none is known. It offers the peek to the stages in configuration
 * order, and the first stage that accepts reads the whole stream. If no stage accepts, one error
 * listing every recorded refusal goes to the error handler.
 */
package com.ixsadex.apollo.pipeline.parse.impl;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixsadex.apollo.common.models.external.ParserConfig;
import com.ixsadex.apollo.common.pipeline.PipelineDocument;
import com.ixsadex.apollo.pipeline.parse.api.DocumentEmitter;
import com.ixsadex.apollo.pipeline.parse.api.Emitter;
import com.ixsadex.apollo.pipeline.parse.api.ErrorHandler;
import com.ixsadex.apollo.pipeline.parse.api.Parser;
import com.ixsadex.apollo.pipeline.parse.api.ParserContext;
import com.ixsadex.apollo.pipeline.parse.api.ParserStageConfig;
import com.ixsadex.apollo.pipeline.parse.api.ParsingComponent;
import com.ixsadex.apollo.pipeline.parse.internal.ParserDiscoveryAnnotation;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.tika.detect.DefaultDetector;
import org.apache.tika.detect.Detector;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * The parsing component of a {@link ParserConfig}: each stage's parser, found by its
 * {@link ParserDiscoveryAnnotation} type, is created in a Spring context (system properties resolve its
 * {@code @Value}s; a {@link MetricRegistry} bean) and initialized with its stage. A stream is parsed by the first
 * stage whose parser finds its first bytes parseable.
 */
public class DefaultParsingComponent implements ParsingComponent {
  private static final Logger LOG = LoggerFactory.getLogger(DefaultParsingComponent.class);
  /**
   * This is both the buffer size and the mark limit. Reading at most this many bytes therefore
   * keeps the mark valid, so the reset after the peek works.
   */
  private static final int PEEK_SIZE = 64 * 1024;
  /**
   * Used only when the caller's context has no content type yet.
   */
  private static final Detector DETECTOR = new DefaultDetector();

  private final ParserConfig parserConfig;
  /**
   * The linked map keeps the order of getParserStages, which is the order parse tries the stages
   * in.
   */
  private final Map<ParserStageConfig, Parser<ParserStageConfig>> stages = new LinkedHashMap<>();

  @SuppressWarnings("unchecked")
  public DefaultParsingComponent(ParserConfig parserConfig, MetricRegistry metricRegistry) {
    this.parserConfig = parserConfig;
    Map<String, Class<?>> parserClasses = findParserClasses();
    // The context is used only to create and inject the parsers, which are kept in stages once it
    // is closed.
    try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext()) {
      // The registry is registered before refresh so that parser classes declaring a
      // MetricRegistry dependency get this instance injected.
      spring.registerBean(MetricRegistry.class, () -> metricRegistry);
      spring.refresh();
      for (ParserStageConfig stage : parserConfig.getParserStages()) {
        // The stage class must carry JsonTypeName, and its value must equal a parser's discovery
        // type.
        String type = stage.getClass().getAnnotation(JsonTypeName.class).value();
        Class<?> parserClass = parserClasses.get(type);
        if (parserClass == null) {
          // An unknown type stops construction, so no component is built with a stage that has no
          // parser.
          throw new IllegalArgumentException("No parser of type '" + type + "' for stage " + stage.getId());
        }
        // createBean autowires a new instance on each call, so every stage gets its own parser,
        // even when two stages share a type.
        Parser<ParserStageConfig> parser = (Parser<ParserStageConfig>) spring.getAutowireCapableBeanFactory().createBean(parserClass);
        // init runs before the parser is stored, so every stage is configured before any parse
        // call.
        parser.init(stage);
        stages.put(stage, parser);
      }
    }
  }

  /**
   * Maps each discovery type to its class. Passing false to the scanner turns off its default
   * stereotype filters, so only classes carrying ParserDiscoveryAnnotation are found. If two
   * classes declare the same type, the later put replaces the earlier one.
   */
  private static Map<String, Class<?>> findParserClasses() {
    ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
    scanner.addIncludeFilter(new AnnotationTypeFilter(ParserDiscoveryAnnotation.class));
    Map<String, Class<?>> classes = new HashMap<>();
    for (BeanDefinition bd : scanner.findCandidateComponents("com.ixsadex")) {
      try {
        Class<?> c = Class.forName(bd.getBeanClassName());
        classes.put(c.getAnnotation(ParserDiscoveryAnnotation.class).type(), c);
      } catch (ClassNotFoundException e) {
        // The scanner listed a class that cannot be loaded; this is reported as a state error.
        throw new IllegalStateException(e);
      }
    }
    return classes;
  }

  @Override
  public ParserConfig getParserConfig() {
    return parserConfig;
  }

  @Override
  public void parse(InputStream inputStream, ParserContext context, DocumentEmitter documentEmitter,
                    ErrorHandler errorHandler) throws IOException {
    // Wrapping the stream makes mark and reset available even when the caller's stream lacks them.
    BufferedInputStream is = new BufferedInputStream(inputStream, PEEK_SIZE);
    is.mark(PEEK_SIZE);
    // readNBytes reads until it has PEEK_SIZE bytes or reaches the end of the stream. A shorter
    // stream gives a shorter peek, and an empty stream gives an empty array.
    byte[] peek = is.readNBytes(PEEK_SIZE);
    // Rewinds so that the chosen parser reads from the first byte.
    is.reset();
    if (!context.getContentType().isPresent()) {
      Metadata metadata = new Metadata();
      metadata.set(TikaCoreProperties.RESOURCE_NAME_KEY, context.getResourceName());
      // Detection works on a copy of the peek and uses the resource name as a hint, for example a
      // name ending in ".pdf". A type the caller already supplied is never replaced.
      context.setContentType(DETECTOR.detect(new ByteArrayInputStream(peek), metadata).toString());
    }
    // Adapts the two callbacks into the single Emitter interface that parsers expect.
    Emitter emitter = new Emitter() {
      @Override
      public void emitDocument(PipelineDocument doc, ParserContext ctx) {
        documentEmitter.emitDocument(doc, ctx);
      }

      @Override
      public void emitError(IOException err, ParserContext ctx) {
        errorHandler.emitError(err, ctx);
      }
    };
    for (Map.Entry<ParserStageConfig, Parser<ParserStageConfig>> stage : stages.entrySet()) {
      // Each refusing parser can record its cause in the context; the error below lists those
      // causes.
      if (stage.getValue().isParseable(peek, context, stage.getKey())) {
        try {
          // Only this first accepting stage parses. Later stages are not tried, whatever this one
          // emits.
          stage.getValue().parse(is, context, stage.getKey(), emitter);
        } catch (StreamClosedAcceptably e) {
          LOG.debug("Stream of {} closed; parsing ended", context.getAbsoluteResourceName());
        }
        return;
      }
    }
    // Reached only when every stage refused or there are no stages. Each cause appears as
    // "SimpleName: cause".
    errorHandler.emitError(new IOException("No parser stage can parse " + context.getResourceName() + ": "
            + context.getNotParseableCauses()), context);
  }
}
