/*
 * Sets the context field of an existing LoginPresenter from a Provider. injectMembers fetches one
 * Context per call and passes it to the static injectContext, which LoginPresenter_Factory also
 * calls after construction.
 */
package io.xmode.imagestickers.ui.login;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Context> contextProvider;

  public LoginPresenter_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<Context> contextProvider) {
    return new LoginPresenter_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(LoginPresenter instance, Context context) {
    instance.context = context;
  }
}
