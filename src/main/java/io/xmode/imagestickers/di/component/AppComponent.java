/*
 * Application-scoped Dagger component built from AppModule that exposes its Context to components
 * depending on it.
 */
package io.xmode.imagestickers.di.component;

import android.content.Context;

import dagger.Component;

import io.xmode.imagestickers.di.module.AppModule;
import io.xmode.imagestickers.di.scope.AppScope;

@AppScope
@Component(modules = {AppModule.class})
public interface AppComponent extends BaseComponent {

    Context exposeContext();
}
