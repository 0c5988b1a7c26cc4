/*
 * Drives the home screen through its camera and gallery picks, its tour, the terms dialog, photo
 * saving and the storage permission result, checking which intents it starts and what it stores.
 * Each test gets a fresh Robolectric application, and the before and after hooks shift the default
 * time zone so the clock reads 3 in the morning, then restore it. A plain launch is a first start
 * that shows the tour and the terms dialog. A seen start writes both flags to storage before
 * launching, so the buttons work at once. The showcase, hide and tap helpers are public and static
 * so the editor tests walk tours and tap buttons the same way.
 */
package io.xmode.imagestickers.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.github.amlcurran.showcaseview.ShowcaseView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.xmode.imagestickers.R;
import io.xmode.imagestickers.TOSDialogFragmentHelper;
import io.xmode.imagestickers.data.ShowcaseOrderLogin;
import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.ui.stickers.StickersActivity;
import io.xmode.imagestickers.ui.stickers.StickersActivityTest;
import io.xmode.imagestickers.ui.web.MyWebViewActivity;
import io.xmode.imagestickers.ui.web.MyWebViewClient;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The default zone from before the test changed it, put back in restoreZone so later tests
     * keep the normal clock.
     */
    private TimeZone zone;

    /** Makes it 03:xx by the default clock, so a time field that is not padded shows in file names. */
    public static TimeZone useThreeInTheMorning() {
        TimeZone previous = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the current UTC hour wrap round to 3. At 10 UTC, (27 - 10) % 24 = 17
        // gives GMT+17:00, and 10 + 17 = 27, which is 3. At 3 UTC the offset is 0. With the hour
        // at 3, a name built from the time has 14 digits only if the hour is written as 03, which
        // is what the \d{14} patterns check.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (27 - hour) % 24)));
        // Returns the old zone so the caller can restore it in its After method.
        return previous;
    }

    @Before
    public void threeInTheMorning() {
        zone = useThreeInTheMorning();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static LoginActivity launch() throws Exception {
        return (LoginActivity) AppStartTest.launch().get();
    }

    /** A later start: tour and terms already seen, so the buttons are enabled. */
    private static ActivityController<? extends Activity> startSeen() throws Exception {
        // Both flags go into the storage the activity reads when it starts, so they must be
        // written before the launch for the tour and the dialog to be skipped.
        new DataManager(RuntimeEnvironment.getApplication()).saveDidShowcaseLogin();
        TOSDialogFragmentHelper.setTOSAsShown(RuntimeEnvironment.getApplication());
        return AppStartTest.launch();
    }

    private static LoginActivity launchSeen() throws Exception {
        return (LoginActivity) startSeen().get();
    }

    public static ShowcaseView showcase(Activity activity) {
        // Showcase views are added as children of the content frame. The search runs from the last
        // child down so the topmost visible one wins, and it returns null when none is showing.
        ViewGroup decor = activity.findViewById(android.R.id.content);
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof ShowcaseView && child.getVisibility() == View.VISIBLE) return (ShowcaseView) child;
        }
        return null;
    }

    public static void hide(ShowcaseView showcaseView) {
        showcaseView.hide();
        // Hiding posts delayed work on the main looper. Running two seconds of it lets the tour
        // move on to its next step before the caller checks lastShowcase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A tap, then the frame after it, when ButterKnife takes clicks again. */
    public static void tap(View view) {
        view.performClick();
        // idle runs the work the click posted that is already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real target sits inside the chooser under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertEditorOpenedWith(LoginActivity activity, Uri uri) {
        // getNextStartedActivity consumes the intent, so a later call in the same test sees only
        // starts made after this one.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickersActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri, editor.getParcelableExtra(StickersActivity.URI_KEY));
        // The home screen finishes itself once it hands the picture to the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraCaptureOpensTheEditorWithTheFileProviderUri() throws Exception {
        ActivityController<? extends Activity> controller = startSeen();
        LoginActivity activity = (LoginActivity) controller.get();
        tap(activity.btnCamera);
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();
        Intent capture = chooserTarget(chooser);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture output is a content URI from the app's file provider under captures. It is
        // named by the 14 digits of the current time that the fixed 3 o'clock clock makes
        // testable.
        assertEquals("content", output.getScheme());
        assertEquals("io.xmode.imagestickers.fileprovider", output.getAuthority());
        assertTrue(output.getPath().matches("/captures/\\d{14}\\.png"));

        // A cancelled capture must start nothing and leave the home screen open.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The system may recreate the home screen while the camera app is in front.
        LoginActivity recreated = (LoginActivity) controller.recreate().get();
        // The OK result carries no data, so the editor's URI can only come from the output URI the
        // activity kept across recreation; the assertion compares it with the one sent to the
        // camera.
        shadowOf(recreated).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEditorOpenedWith(recreated, output);
    }

    @Test
    public void galleryPickOpensTheEditorWithThePickedUri() throws Exception {
        LoginActivity activity = launchSeen();
        tap(activity.btnGallery);
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooserTarget(chooser);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The URI returned as data is passed to the editor unchanged; this is just a sample
        // document URI.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEditorOpenedWith(activity, picked);
    }

    @Test
    public void tourShowsCameraThenGalleryOnceAndHelpReplaysIt() throws Exception {
        LoginActivity activity = launch();
        // A first start with nothing stored begins the tour at the camera button.
        assertEquals(ShowcaseOrderLogin.CAMERA_BUTTON, activity.lastShowcase);
        hide(showcase(activity));
        assertEquals(ShowcaseOrderLogin.IMAGE_GALLERY_BUTTON, activity.lastShowcase);
        // The tour is recorded as seen only when its last step is hidden, not after the first.
        assertFalse(activity.dataManager.didShowcaseLogin());
        hide(showcase(activity));
        assertTrue(activity.dataManager.didShowcaseLogin());
        // The buttons become enabled once the tour ends.
        assertTrue(activity.btnCamera.isEnabled() && activity.btnGallery.isEnabled());

        // The application and its storage stay the same within a test, so the stored flag now
        // skips the tour.
        LoginActivity later = launch();
        assertNull(showcase(later));
        // Help replays the tour from its first step even though it is marked as seen.
        tap(later.btnHelp);
        assertNotNull(showcase(later));
        assertEquals(ShowcaseOrderLogin.CAMERA_BUTTON, later.lastShowcase);
        hide(showcase(later));
        assertEquals(ShowcaseOrderLogin.IMAGE_GALLERY_BUTTON, later.lastShowcase);

        // Each long click on help must report the event as handled and add one to the counter, so
        // five presses give 5.
        for (int i = 0; i < 5; i++) {
            assertTrue(later.btnHelp.performLongClick());
        }
        assertEquals(5, later.helpLongClickedCount);
    }

    @Test
    public void termsDialogShowsOnceAndOpensTheTermsPage() throws Exception {
        LoginActivity activity = launch();
        // The terms are marked as shown as soon as the dialog appears, before any answer.
        assertTrue(activity.tosDialogFragment.isShowing());
        assertTrue(TOSDialogFragmentHelper.hasShownTOS(activity));
        // The buttons read on the white dialog.
        assertNotEquals(Color.WHITE, activity.tosDialogFragment.getActionButton(DialogAction.POSITIVE).getCurrentTextColor());

        // The positive button opens the terms page in MyWebViewActivity.
        tap(activity.tosDialogFragment.getActionButton(DialogAction.POSITIVE));
        ShadowActivity shadow = shadowOf(activity);
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The dialog stays up while the page is open. It closes only when the page's result comes
        // back, even a cancelled one.
        assertTrue(activity.tosDialogFragment.isShowing());
        shadow.receiveResult(terms, Activity.RESULT_CANCELED, null);
        assertFalse(activity.tosDialogFragment.isShowing());

        // The page is built from the same intent the dialog sent, so what it loads is what the
        // dialog asked for.
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, terms).setup().get();
        WebView webView = page.findViewById(R.id.id_webview);
        assertEquals(page.getString(R.string.tos_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof MyWebViewClient);

        // The flag set on the first showing keeps later starts from creating the dialog at all.
        assertNull(launch().tosDialogFragment);
    }

    @Test
    public void savePhotoAndNotifyOpensTheEditorOnTheSavedPathOrReportsTheError() throws Exception {
        // The trampoline scheduler makes the presenter's io work run on the test thread, so one
        // idle of the main looper delivers its result. The reset in finally keeps it from leaking
        // into other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            LoginActivity activity = launchSeen();
            // A file where the app's folder belongs: the photo cannot be written.
            File folder = new File(Environment.getExternalStorageDirectory(), "ImageStickers");
            // mkdirs makes the storage root. The plain file then takes the folder's name, so the
            // save cannot create the folder.
            folder.getParentFile().mkdirs();
            assertTrue(folder.createNewFile());
            activity.presenter.savePhotoAndNotify(StickersActivityTest.photo(6, 6));
            shadowOf(Looper.getMainLooper()).idle();
            // The error toast names the folder, and no editor is started.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("ImageStickers"));
            assertNull(shadowOf(activity).getNextStartedActivity());

            // With the file gone, the folder can be made and the save goes through.
            assertTrue(folder.delete());
            activity.presenter.savePhotoAndNotify(StickersActivityTest.photo(6, 6));
            shadowOf(Looper.getMainLooper()).idle();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            // Here the editor gets a file path string under URI_KEY, not a Uri as it does from the
            // camera or the gallery.
            String path = editor.getStringExtra(StickersActivity.URI_KEY);
            assertEquals(folder, new File(path).getParentFile());
            assertTrue(new File(path).getName().matches("\\d{14}\\.png"));
            assertTrue(activity.isFinishing());
            // Opening the editor with that intent shows the saved file decodes as its background.
            StickersActivity opened = StickersActivityTest.open(editor);
            assertTrue(opened.findViewById(R.id.main_motion_view).getBackground() instanceof BitmapDrawable);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void storagePermissionResultSetsUpTheInterstitialOnlyWhenGranted() throws Exception {
        LoginActivity activity = launchSeen();
        // The ad set up at start is cleared, so the assertions see only what the permission result
        // does.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        activity.interstitialAd = null;
        // A denied result must leave the ad unset.
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(activity.interstitialAd);
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.interstitialAd);

        // Once loaded, the first tap shows the ad instead of going on.
        activity.interstitialAd.finishLoadForTest();
        // With the ad loaded, the camera tap shows the ad and no chooser is started.
        tap(activity.btnCamera);
        assertTrue(activity.shownInterstitial);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
