/*
 * Dagger factory that builds a new DataManager on each get(), reading the Context from the
 * supplied provider at that moment. Static helpers let generated components create the factory or
 * construct a manager directly.
 */
package io.xmode.imagestickers.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory
    implements Factory<DataManager> {
  private final Provider<Context> contextProvider;

  public DataManager_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public DataManager get() {  
    return provideInstance(contextProvider);
  }

  /**
   * No caching happens here: every call asks the provider again and returns a new instance.
   */
  public static DataManager provideInstance(Provider<Context> contextProvider) {  
    return new DataManager(contextProvider.get());
  }

  public static DataManager_Factory create(Provider<Context> contextProvider) {  
    return new DataManager_Factory(contextProvider);
  }

  public static DataManager newDataManager(Context context) {  
    return new DataManager(context);
  }
}
