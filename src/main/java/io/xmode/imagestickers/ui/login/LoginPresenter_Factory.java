/*
 * Builds LoginPresenter instances from a Context Provider. It passes a context to the constructor,
 * then sets the context field again through LoginPresenter_MembersInjector. get() and
 * provideInstance fetch the context twice, while newLoginPresenter skips field injection.
 */
package io.xmode.imagestickers.ui.login;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<Context> contextProvider;

  public LoginPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginPresenter get() {  
    return provideInstance(contextProvider);
  }

  public static LoginPresenter provideInstance(Provider<Context> contextProvider) {  
    LoginPresenter instance = new LoginPresenter(contextProvider.get());
    LoginPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Only wraps the provider; contexts are fetched when get() runs.
   */
  public static LoginPresenter_Factory create(Provider<Context> contextProvider) {  
    return new LoginPresenter_Factory(contextProvider);
  }

  public static LoginPresenter newLoginPresenter(Context context) {  
    return new LoginPresenter(context);
  }
}
