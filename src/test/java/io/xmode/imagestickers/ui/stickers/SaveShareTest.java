/*
 * Checks that the editor's save and share buttons ask for storage permission. Once it is granted,
 * they write the photo with its stickers to a PNG file, then report the path or share the file.
 * Native graphics mode makes bitmaps draw and decode for real, so pixel values in the saved file
 * can be checked. Before each test the io scheduler is swapped for a trampoline so saving finishes
 * on the test thread, and the clock is moved to 3 in the morning; after each test both are reset.
 */
package io.xmode.imagestickers.ui.stickers;

import static io.xmode.imagestickers.ui.login.LoginActivityTest.tap;
import static io.xmode.imagestickers.ui.login.LoginActivityTest.useThreeInTheMorning;
import static io.xmode.imagestickers.ui.stickers.StickersActivityTest.addSticker;
import static io.xmode.imagestickers.ui.stickers.StickersActivityTest.openPhoto;
import static io.xmode.imagestickers.ui.stickers.StickersActivityTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.xmode.imagestickers.R;

import java.io.File;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * The one permission the answer helper expects the editor to request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TimeZone zone;

    @Before
    public void saveOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        zone = useThreeInTheMorning();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        TimeZone.setDefault(zone);
    }

    private static StickersActivity editorWithSticker() throws Exception {
        StickersActivity editor = openPhoto();
        addSticker(editor, "circle");
        return editor;
    }

    /** The permission dialog's answer, as the system hands it back. */
    private static void answer(StickersActivity editor, StickersActivityAction action, boolean grant) {
        // Reads the request the tap caused. Its request code must equal the ordinal of the action
        // that asked.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(action.ordinal(), request.requestCode);
        assertEquals(STORAGE[0], request.requestedPermissions[0]);
        // Granting in the shadow application as well makes later permission checks pass, not only
        // this callback's result.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        editor.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling lets the save or share and its toast finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveAsksForStorageThenWritesTheComposedPicture() throws Exception {
        StickersActivity editor = editorWithSticker();
        tap(editor.findViewById(R.id.main_save));
        // A denied answer gives the toast and writes nothing.
        answer(editor, StickersActivityAction.onSave, false);
        assertEquals("You must provide external storage permission to save or share your stickers",
                ShadowToast.getTextOfLatestToast());

        tap(editor.findViewById(R.id.main_save));
        answer(editor, StickersActivityAction.onSave, true);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is this prefix, with two spaces, followed by the absolute path, which the next
        // line cuts out.
        assertTrue(toast, toast.startsWith("Image saved at:  "));
        File saved = new File(toast.substring("Image saved at:  ".length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ImageStickers"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{14}\\.png"));

        Bitmap picture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The saved picture has the editor view's width, so it is the composed view rather than
        // the 60 by 80 source.
        assertEquals(editor.motionView.getWidth(), picture.getWidth());
        // A corner pixel is still the green photo, while the centre pixel holds the given colour,
        // so the sticker was drawn on top.
        assertEquals(Color.GREEN, picture.getPixel(2, 2));
        assertEquals(0xFFD32F2F, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void shareAsksForStorageThenSendsTheSavedFile() throws Exception {
        StickersActivity editor = editorWithSticker();
        tap(editor.findViewById(R.id.main_share));
        // Granting straight away runs the share, which saves the picture and then starts a
        // chooser.
        answer(editor, StickersActivityAction.onShare, true);

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a file URI pointing at a PNG that decodes.
        assertEquals("file", stream.getScheme());
        assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
    }

    @Test
    public void savePhotoAndReturnUriHandsTheFileUriToTheView() throws Exception {
        StickersActivity editor = openPhoto();
        // A one-element array lets the anonymous view store the URI it receives.
        Uri[] received = new Uri[1];
        // This replaces the editor's own view binding, so only onSaveForUri records anything.
        editor.presenter.bindView(new StickersView() {
            @Override public void onSuccess() { }
            @Override public void onError(String error) { }
            @Override public void onSave(String path) { }
            @Override public void onShare(Uri uri) { }
            @Override public void onSaveForUri(Uri uri) {
                received[0] = uri;
            }
        });
        editor.presenter.savePhotoAndReturnUri(photo(8, 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file", received[0].getScheme());
        // The 8 by 8 photo decodes at width 8, so this save writes it unscaled.
        assertEquals(8, BitmapFactory.decodeFile(received[0].getPath()).getWidth());
    }
}
