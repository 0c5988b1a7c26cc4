/*
 * Dagger-generated implementation of StickersComponent that injects StickersActivity and
 * StickerSelectActivity using the Context of a parent AppComponent. One StickersPresenter is
 * created on first use by a DoubleCheck provider and then reused, so both activities injected
 * through the same component instance share it. Each DataManager, in contrast, is built new.
 * build() throws IllegalStateException unless appComponent(...) was called first.
 */
package io.xmode.imagestickers.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.ui.stickers.StickerSelectActivity;
import io.xmode.imagestickers.ui.stickers.StickerSelectActivity_MembersInjector;
import io.xmode.imagestickers.ui.stickers.StickersActivity;
import io.xmode.imagestickers.ui.stickers.StickersActivity_MembersInjector;
import io.xmode.imagestickers.ui.stickers.StickersPresenter;
import io.xmode.imagestickers.ui.stickers.StickersPresenter_Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerStickersComponent implements StickersComponent {
  /**
   * Memoizing provider set once in initialize and read by both inject methods.
   */
  private Provider<StickersPresenter> stickersPresenterProvider;
  private AppComponent appComponent;

  private DaggerStickersComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private DataManager getDataManager() {  
    return new DataManager(Preconditions.checkNotNull(
        appComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    // DoubleCheck wraps the unscoped factory so the first get() builds the presenter and later
    // calls return that same object; the Context is fetched through the adapter class only at that
    // first get().
    this.stickersPresenterProvider = DoubleCheck.provider(StickersPresenter_Factory.create(new io_xmode_imagestickers_di_component_AppComponent_exposeContext(builder.appComponent)));
  }

  @Override
  public void inject(StickersActivity activity) {
    injectStickersActivity(activity);
  }

  @Override
  public void inject(StickerSelectActivity activity) {
    injectStickerSelectActivity(activity);
  }

  private StickersActivity injectStickersActivity(StickersActivity instance) {  
    // Only StickersActivity receives a DataManager; StickerSelectActivity gets just the shared
    // presenter.
    StickersActivity_MembersInjector.injectDataManager(instance, getDataManager());
    StickersActivity_MembersInjector.injectPresenter(instance, stickersPresenterProvider.get());
    return instance;
  }

  private StickerSelectActivity injectStickerSelectActivity(StickerSelectActivity instance) {  
    StickerSelectActivity_MembersInjector.injectPresenter(instance, stickersPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {  }

    public StickersComponent build() {  
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStickersComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {  
      // A null argument is rejected immediately, before build() can check for it.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.exposeContext() to a Provider so the presenter factory can read the
   * Context on demand, throwing if the parent returns null.
   */
  private static class io_xmode_imagestickers_di_component_AppComponent_exposeContext implements Provider<Context> {
    private final AppComponent appComponent;

    io_xmode_imagestickers_di_component_AppComponent_exposeContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {  
      return Preconditions.checkNotNull(appComponent.exposeContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
