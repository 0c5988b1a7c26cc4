package io.xmode.imagestickers.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance for the life of the application.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
