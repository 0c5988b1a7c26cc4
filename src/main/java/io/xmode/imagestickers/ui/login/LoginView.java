/*
 * Callbacks a login screen implements to receive save outcomes and errors.
 */
package io.xmode.imagestickers.ui.login;

import io.xmode.imagestickers.ui.base.MvpView;

public interface LoginView extends MvpView {
  void onSuccess();

  void onError(String message);
  void onSaveAndNavigate(String photoUri);


}
