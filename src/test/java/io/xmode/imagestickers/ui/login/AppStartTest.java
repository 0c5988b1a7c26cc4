/*
 * Finds the launcher activity at run time through the package manager's launch intent instead of
 * naming it. It then drives that activity through a full start and checks the fields the home
 * screen must have bound or injected by then. The static launch helper is reused by the login
 * tests, so each of their starts goes through the same path.
 */
package io.xmode.imagestickers.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

import io.xmode.imagestickers.R;
import io.xmode.imagestickers.StickersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, in StickersApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The cast is unchecked because Class.forName only yields Class<?>, and the launcher class is
     * taken to be an Activity subclass.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager reads the launcher entry from the manifest Robolectric loaded, so
        // this intent names whichever activity the manifest marks as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views, bindings and injected fields are in place when the controller is returned.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // Robolectric builds the application class the manifest names, so this check fails if the
        // manifest stops naming StickersApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof StickersApplication);
        Activity launched = launch().get();
        assertTrue(launched instanceof LoginActivity);
        LoginActivity activity = (LoginActivity) launched;
        // assertSame rather than assertEquals: each bound field must be the very view instance
        // found in the inflated layout.
        assertSame(activity.findViewById(R.id.btn_camera), activity.btnCamera);
        assertSame(activity.findViewById(R.id.btn_image_from_gallery), activity.btnGallery);
        assertSame(activity.findViewById(R.id.btn_help), activity.btnHelp);
        assertNotNull(activity.presenter);
        assertNotNull(activity.dataManager);
        // The background comes from assets/drawable/bg.png.
        assertTrue(activity.rootLinearLayout.getBackground() instanceof BitmapDrawable);
        // The dependency component must expose the application object itself as its context.
        assertEquals(activity.getApplication(), ((StickersApplication) activity.getApplication()).getAppComponent().exposeContext());
    }
}
