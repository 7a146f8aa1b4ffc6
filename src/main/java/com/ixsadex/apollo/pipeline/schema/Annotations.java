/*
 * Holds runtime-retained annotations that can be read by reflection: one describes a config type's
 * schema, one a property's name, title, description and default, and one a string property's
 * minimum length.
 */
package com.ixsadex.apollo.pipeline.schema;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that describe a configuration's schema, for the UI that edits it.
 */
public class Annotations {

  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface Schema {
    /**
     * Each text attribute here defaults to the empty string, so an unset value can't be told apart
     * from one set to empty.
     */
    String type() default "";

    String title() default "";

    String description() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
  public @interface SchemaProperty {
    String name() default "";

    String title() default "";

    String description() default "";

    String defaultValue() default "";
  }

  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
  public @interface StringProperty {
    int minLength() default 0;
  }
}
