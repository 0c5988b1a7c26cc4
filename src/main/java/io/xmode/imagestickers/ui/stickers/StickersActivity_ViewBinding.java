/*
 * Wires StickersActivity's view fields to views found under a source view and sends taps on the
 * fab to the activity's onFabClicked. unbind undoes this wiring. The one-argument constructor
 * searches the window's decor view. Every lookup is required, so a missing view or one of the
 * wrong type throws while the binding is being built. The fab view is also kept in a field of its
 * own so that unbind can remove the click listener set on it.
 */
package io.xmode.imagestickers.ui.stickers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.google.android.gms.ads.AdView;

import io.xmode.imagestickers.R;
import io.xmode.imagestickers.ui.movingviews.widget.MotionView;

public class StickersActivity_ViewBinding implements Unbinder {
  private StickersActivity target;

  /**
   * Holds the fab view only so unbind can clear its click listener; it is nulled afterwards.
   */
  private View view7f090065;

  @UiThread
  public StickersActivity_ViewBinding(StickersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickersActivity_ViewBinding(final StickersActivity target, View source) {
    this.target = target;

    View view;
    target.motionView = Utils.findRequiredViewAsType(source, R.id.main_motion_view, "field 'motionView'", MotionView.class);
    target.floatingToolbar = Utils.findRequiredViewAsType(source, R.id.floatingToolbar, "field 'floatingToolbar'", FloatingToolbar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view7f090065 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so
    // onFabClicked is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFabClicked();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.id_ad_banner, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motionView = null;
    target.floatingToolbar = null;
    target.fab = null;
    target.adView = null;

    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
