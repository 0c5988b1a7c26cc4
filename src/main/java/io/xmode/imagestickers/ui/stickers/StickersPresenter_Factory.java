/*
 * Builds StickersPresenter instances for dependency injection from a Context provider. get and
 * provideInstance construct the presenter and then set its context field again through the members
 * injector, while newStickersPresenter only calls the constructor.
 */
package io.xmode.imagestickers.ui.stickers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickersPresenter_Factory implements Factory<StickersPresenter> {

  private final Provider<Context> contextProvider;

  public StickersPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StickersPresenter get() {
    return provideInstance(contextProvider);
  }

  public static StickersPresenter provideInstance(Provider<Context> contextProvider) {
    StickersPresenter instance = new StickersPresenter(contextProvider.get());
    // The provider is queried a second time here, so the field holds whatever that second call
    // returns.
    StickersPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static StickersPresenter_Factory create(Provider<Context> contextProvider) {
    return new StickersPresenter_Factory(contextProvider);
  }

  public static StickersPresenter newStickersPresenter(Context context) {
    return new StickersPresenter(context);
  }
}
