/*
 * Dagger-generated implementation of LoginComponent that fills a LoginActivity's presenter and
 * DataManager using only the Context from its parent AppComponent. The Builder must be given an
 * AppComponent before build(), which otherwise throws IllegalStateException. Nothing is cached:
 * each inject call builds a new LoginPresenter and a new DataManager, and each asks the
 * AppComponent for the context again.
 */
package io.xmode.imagestickers.di.component;

import dagger.internal.Preconditions;

import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.ui.login.LoginActivity;
import io.xmode.imagestickers.ui.login.LoginActivity_MembersInjector;
import io.xmode.imagestickers.ui.login.LoginPresenter;
import io.xmode.imagestickers.ui.login.LoginPresenter_Factory;
import io.xmode.imagestickers.ui.login.LoginPresenter_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerLoginComponent implements LoginComponent {
  private AppComponent appComponent;

  private DaggerLoginComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The presenter receives the context twice, first through its constructor and then through
   * member injection in injectLoginPresenter.
   */
  private LoginPresenter getLoginPresenter() {  
    return injectLoginPresenter(
        LoginPresenter_Factory.newLoginPresenter(Preconditions.checkNotNull(
            appComponent.exposeContext(), "Cannot return null from a non-@Nullable component method")));
  }

  private DataManager getDataManager() {  
    // A fresh DataManager per call; a null context from the parent fails fast with the message
    // shown rather than reaching the constructor.
    return new DataManager(Preconditions.checkNotNull(
        appComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {  
    LoginPresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            appComponent.exposeContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {  
    // The presenter is injected before the DataManager; both are new objects for this activity.
    LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectDataManager(instance, getDataManager());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {  }

    public LoginComponent build() {  
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {  
      // checkNotNull rejects a null argument here, so a null parent never reaches build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
