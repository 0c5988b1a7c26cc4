/*
 * Injects a LoginPresenter and a DataManager into a LoginActivity's fields, taking each from its
 * own Provider. injectMembers fetches both values and hands them to the static setters, which can
 * also be called one at a time.
 */
package io.xmode.imagestickers.ui.login;

import dagger.MembersInjector;

import io.xmode.imagestickers.data.local.DataManager;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The presenter is set before the data manager. Whether each get() returns a new or a shared
    // instance is up to the Provider.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataManager(LoginActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
