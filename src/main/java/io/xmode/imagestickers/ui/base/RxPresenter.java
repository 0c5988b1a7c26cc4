/*
 * Subclasses call bindView before using view(), which returns null until then; subscriptions
 * passed to addDisposable are kept together in one CompositeDisposable.
 */
package io.xmode.imagestickers.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the bound view and the subscriptions a presenter starts.
 */
public abstract class RxPresenter<V extends MvpView> {

  private final CompositeDisposable disposables = new CompositeDisposable();
  private V view;

  public void bindView(V view) {
    this.view = view;
  }

  protected V view() {
    return view;
  }

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }
}
