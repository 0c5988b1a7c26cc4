package io.xmode.imagestickers.ui.stickers;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector for StickerSelectActivity. The presenter field must stay package-visible and
 * non-final, because injectPresenter assigns it directly from this class.
 */
public final class StickerSelectActivity_MembersInjector
    implements MembersInjector<StickerSelectActivity> {

  private final Provider<StickersPresenter> presenterProvider;

  public StickerSelectActivity_MembersInjector(Provider<StickersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StickerSelectActivity> create(
      Provider<StickersPresenter> presenterProvider) {

    return new StickerSelectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StickerSelectActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StickerSelectActivity instance,
      StickersPresenter presenter) {
    instance.presenter = presenter;
  }
}
