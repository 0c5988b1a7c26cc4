/*
 * Sets StickersPresenter's context field, either from a stored provider through injectMembers or
 * directly through the static injectContext. The factory calls injectContext right after
 * constructing each presenter.
 */
package io.xmode.imagestickers.ui.stickers;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersPresenter_MembersInjector implements MembersInjector<StickersPresenter> {

  private final Provider<Context> contextProvider;

  public StickersPresenter_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<StickersPresenter> create(Provider<Context> contextProvider) {
    return new StickersPresenter_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(StickersPresenter instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(StickersPresenter instance, Context context) {
    // Writes directly to the package-visible field and replaces any context the constructor
    // stored.
    instance.context = context;
  }
}
