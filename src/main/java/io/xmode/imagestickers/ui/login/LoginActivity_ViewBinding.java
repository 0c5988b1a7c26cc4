/*
 * Binds a LoginActivity's views from a root View, wires their clicks to activity methods, and
 * undoes all of it in unbind. The constructor looks up the camera, gallery and help buttons and
 * the root layout. It keeps each button View in a field so that unbind can clear its listeners
 * after the target's fields are nulled. Construct it on the UI thread, and call unbind only once.
 */
package io.xmode.imagestickers.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.xmode.imagestickers.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090036;

  private View view7f090038;

  private View view7f090037;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source given, views are looked up from the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and names the field and methods from this
    // message.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'dispatchTakePictureIntent'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", FloatingActionButton.class);
    view7f090036 = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables it, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dispatchTakePictureIntent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image_from_gallery, "field 'btnGallery' and method 'dispatchImportPictureIntent'");
    target.btnGallery = Utils.castView(view, R.id.btn_image_from_gallery, "field 'btnGallery'", FloatingActionButton.class);
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dispatchImportPictureIntent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp', method 'dispatchButtonHelpForShowcase', and method 'incrementAndShowGDPRDialogIfLongClickedSeveralTimes'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", FloatingActionButton.class);
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dispatchButtonHelpForShowcase();
      }
    });
    // The long-click result is passed straight back. True consumes the event, and false lets it
    // continue to other handling.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.incrementAndShowGDPRDialogIfLongClickedSeveralTimes();
      }
    });
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.id_root_linear_layout, "field 'rootLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.btnGallery = null;
    target.btnHelp = null;
    target.rootLinearLayout = null;

    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
    view7f090037.setOnClickListener(null);
    view7f090037.setOnLongClickListener(null);
    view7f090037 = null;
  }
}
