/*
 * Marks an API interface with a path prefix, which can be read at runtime through reflection on
 * the type.
 */
package me.priviza.youyouyun.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseUrl {
  String value();
}
