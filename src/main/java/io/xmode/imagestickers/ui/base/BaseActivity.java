/*
 * Gives each activity its own dependency component, reached through the application's component,
 * and fixes the order in which the component is built, injected and handed to the platform.
 */
package io.xmode.imagestickers.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import io.xmode.imagestickers.StickersApplication;
import io.xmode.imagestickers.di.component.AppComponent;
import io.xmode.imagestickers.di.component.BaseComponent;

/**
 * Builds the activity's component and injects it before the subclass's onCreate body runs.
 */
public abstract class BaseActivity<C extends BaseComponent> extends AppCompatActivity {

  private C component;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // StickerSelectActivity's injectDependencies reads getComponent, so the field must be stored
    // before that call.
    component = prepareInjectionComponent();
    injectDependencies();
    // Runs last, so framework work inside super.onCreate, such as fragment restoration, already
    // sees injected fields.
    super.onCreate(savedInstanceState);
  }

  protected abstract C prepareInjectionComponent();

  protected abstract void injectDependencies();

  public C getComponent() {
    return component;
  }

  public AppComponent getAppComponent() {
    return ((StickersApplication) getApplication()).getAppComponent();
  }
}
