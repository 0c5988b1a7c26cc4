/*
 * Assembles the app-level component. Calls must go builder(), appModule(...), build(): the builder
 * needs the module before build, and the constructor then wraps the module's context factory in a
 * DoubleCheck provider that exposeContext reads.
 */
package io.xmode.imagestickers.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.xmode.imagestickers.di.module.AppModule;
import io.xmode.imagestickers.di.module.AppModule_ProvideContextFactory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * App-scoped, so DoubleCheck hands out the one context for the component's life.
   */
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory is wrapped here, so the first exposeContext call asks AppModule for the context
    // and every later call returns that same object.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  @Override
  public Context exposeContext() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {  }

    public AppComponent build() {  
      // Catches the setter never having been called, rather than failing later when the context is
      // first asked for.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {  
      // A null module is rejected at once.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
