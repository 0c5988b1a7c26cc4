/*
 * Assigns the activity's dataManager and presenter fields from two providers, calling get on each
 * once per injectMembers call. The static inject methods set either field directly, with no
 * provider involved.
 */
package io.xmode.imagestickers.ui.stickers;

import dagger.MembersInjector;

import io.xmode.imagestickers.data.local.DataManager;

import javax.inject.Provider;

public final class StickersActivity_MembersInjector
    implements MembersInjector<StickersActivity> {

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StickersPresenter> presenterProvider;

  public StickersActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<StickersPresenter> presenterProvider) {

    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StickersActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<StickersPresenter> presenterProvider) {

    return new StickersActivity_MembersInjector(dataManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(StickersActivity instance) {

    // DataManager is assigned before the presenter; whether get returns a new or shared instance
    // depends on each provider.
    injectDataManager(instance, dataManagerProvider.get());

    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectDataManager(StickersActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPresenter(StickersActivity instance,
      StickersPresenter presenter) {
    instance.presenter = presenter;
  }
}
