// Stand-in for an internal annotation of Yandex Metrica (com.yandex.metrica), not the library's
// code: only what this project uses.
package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose methods are kept out of line (used on ActiveSubscriptions). */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DoNotInline {
}
