/*
 * Exercises the sticker editor. It loads its background from a URI, a path or a bitmap, and rotate
 * and the toolbar act on it and its stickers. Touches select, drag, scale and turn a sticker, and
 * the checks also cover its seven-step tour and going back. The static helpers build green test
 * photos, PNG files in the cache folder and editor starts, and are shared with the save, share and
 * picker tests. Each start idles the main looper once, so work the editor posts while starting has
 * run before the test looks at it.
 */
package io.xmode.imagestickers.ui.stickers;

import static io.xmode.imagestickers.ui.login.LoginActivityTest.hide;
import static io.xmode.imagestickers.ui.login.LoginActivityTest.showcase;
import static io.xmode.imagestickers.ui.login.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import io.xmode.imagestickers.data.ShowcaseStickers;
import io.xmode.imagestickers.ui.login.LoginActivity;
import io.xmode.imagestickers.ui.movingviews.widget.MotionView;
import io.xmode.imagestickers.ui.movingviews.widget.entity.MotionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersActivityTest {

    public static Bitmap photo(int width, int height) {
        // ARGB_8888 keeps full colour, so the green fill reads back exactly as Color.GREEN.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    static File pngFile(int width, int height) throws Exception {
        // Temp files go in the app's cache folder, which the editor opens through a file URI or a
        // path.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 changes nothing and the pixels stay green.
            photo(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static StickersActivity open(Intent intent) {
        StickersActivity activity = Robolectric.buildActivity(StickersActivity.class, intent).setup().get();
        // idle lets the editor finish setting up its background and tour before callers check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static StickersActivity openPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickersActivity.class);
        // A 60 by 80 portrait photo, passed as a file URI, is the default background for these
        // tests.
        return open(intent.putExtra(StickersActivity.URI_KEY, Uri.fromFile(pngFile(60, 80))));
    }

    /** Adds a sticker the way the picker returns it. */
    static void addSticker(StickersActivity activity, String name) {
        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_add_sticker));
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(StickerSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Hands back the name the way the picker does, under extra_sticker_filename, without
        // building the picker.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_sticker_filename", name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap background(StickersActivity activity) {
        // Throws ClassCastException when there is no bitmap background, so callers use it only
        // after a photo has loaded.
        return ((BitmapDrawable) activity.motionView.getBackground()).getBitmap();
    }

    @Test
    public void opensAUriAFilePathOrABitmapAsTheBackground() throws Exception {
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        Intent base = new Intent(RuntimeEnvironment.getApplication(), StickersActivity.class);

        Bitmap fromUri = background(openPhoto());
        // The 60 pixel wide photo is scaled up to the screen width.
        assertEquals(screenWidth, fromUri.getWidth());
        assertEquals(Color.GREEN, fromUri.getPixel(5, 5));

        // A plain path string under the same key loads the same way.
        Bitmap fromPath = background(open(new Intent(base)
                .putExtra(StickersActivity.URI_KEY, pngFile(60, 80).getAbsolutePath())));
        assertEquals(screenWidth, fromPath.getWidth());

        // A landscape photo is turned to portrait.
        Bitmap fromBitmap = background(open(new Intent(base).putExtra(StickersActivity.BITMAP_KEY, photo(80, 60))));
        // For the 80 by 60 bitmap the checked side is the height: after the turn, the height is
        // the side that matches the screen width.
        assertEquals(screenWidth, fromBitmap.getHeight());

        StickersActivity empty = open(base);
        // With no extra at all there is no bitmap background, and a toast says so.
        assertFalse(empty.motionView.getBackground() instanceof BitmapDrawable);
        assertEquals("There is no image to use, background will be white", ShadowToast.getTextOfLatestToast());
        // With no photo, Rotate does nothing.
        tap(empty.findViewById(io.xmode.imagestickers.R.id.main_rotate_main_image_right));
        assertNull(empty.motionView.getBackground());
    }

    @Test
    public void rotateTurnsThePhotoARightAngle() throws Exception {
        StickersActivity activity = openPhoto();
        Bitmap before = background(activity);
        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_rotate_main_image_right));
        Bitmap once = background(activity);
        // One turn swaps width and height, so the portrait background becomes landscape.
        assertEquals(before.getWidth(), once.getHeight());
        assertEquals(before.getHeight(), once.getWidth());
        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_rotate_main_image_right));
        // A second turn brings back the first width.
        assertEquals(before.getWidth(), background(activity).getWidth());
    }

    @Test
    public void toolbarActsOnTheSelectedSticker() throws Exception {
        StickersActivity activity = openPhoto();
        MotionView motionView = activity.motionView;

        // With no stickers, each toolbar action only shows a toast.
        activity.onFlipClicked();
        assertEquals("There are no stickers to flip.", ShadowToast.getTextOfLatestToast());
        activity.onMoveToBack();
        assertEquals("There are no stickers to move the sticker to the back.", ShadowToast.getTextOfLatestToast());
        activity.onRemoveSelectedClick();
        assertEquals("There are no stickers to remove", ShadowToast.getTextOfLatestToast());

        addSticker(activity, "circle");
        addSticker(activity, "square");
        List<MotionEntity> entities = motionView.getEntities();
        assertEquals(2, entities.size());
        MotionEntity circle = entities.get(0), square = entities.get(1);
        // The newest sticker is selected and the earlier one loses its selection.
        assertSame(square, motionView.getSelectedEntity());
        assertTrue(square.isSelected() && !circle.isSelected());

        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_flip));
        // Flip acts only on the selected sticker.
        assertTrue(square.getLayer().isFlipped());
        assertFalse(circle.getLayer().isFlipped());

        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_move_to_back));
        // entities is the editor's live list, so moving to the back shows as the square now at
        // index 0.
        assertSame(square, entities.get(0));
        assertSame(circle, entities.get(1));

        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_remove_selected));
        assertEquals(1, entities.size());
        assertSame(circle, entities.get(0));
        // Removing the selected sticker leaves nothing selected.
        assertNull(motionView.getSelectedEntity());

        tap(activity.findViewById(io.xmode.imagestickers.R.id.main_flip));
        // With a sticker left but none selected, each action shows its own toast and changes
        // nothing.
        assertEquals("You have not selected a sticker to flip.", ShadowToast.getTextOfLatestToast());
        assertFalse(circle.getLayer().isFlipped());
        activity.onMoveToBack();
        assertEquals("You have not selected a sticker to move to the back.", ShadowToast.getTextOfLatestToast());
        activity.onRemoveSelectedClick();
        assertEquals("You have not selected a sticker to remove.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, entities.size());
    }

    private static void touch(MotionView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with the same down and event time and no meta state; it is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapSelectsTheStickerUnderTheFingerAndDragMovesIt() throws Exception {
        StickersActivity activity = openPhoto();
        MotionView motionView = activity.motionView;
        addSticker(activity, "circle");
        MotionEntity sticker = motionView.getSelectedEntity();
        PointF center = sticker.absoluteCenter();

        // A tap at the corner, away from the sticker, clears the selection.
        touch(motionView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(motionView, MotionEvent.ACTION_UP, 1, 1);
        assertNull(motionView.getSelectedEntity());
        assertFalse(sticker.isSelected());

        // Pressing on the centre selects the sticker before any move.
        touch(motionView, MotionEvent.ACTION_DOWN, center.x, center.y);
        assertSame(sticker, motionView.getSelectedEntity());
        touch(motionView, MotionEvent.ACTION_MOVE, center.x + 10, center.y + 20);
        touch(motionView, MotionEvent.ACTION_UP, center.x + 10, center.y + 20);
        PointF moved = sticker.absoluteCenter();
        // A drag of +10, +20 moves the centre by the same amount, within 0.01.
        assertEquals(center.x + 10, moved.x, 0.01);
        assertEquals(center.y + 20, moved.y, 0.01);
    }

    private static void twoFingers(MotionView view, int action, float x0, float y0, float x1, float y1) {
        // Index 0 keeps id 0 and index 1 gets id 1, so the view can tell the two pointers apart
        // across events.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        // The arguments after coords are meta state 0, button state 0, x and y precision 1, device
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void twoFingersScaleAndTurnTheSelectedStickerAroundItsCentre() throws Exception {
        StickersActivity activity = openPhoto();
        MotionView motionView = activity.motionView;
        addSticker(activity, "circle");
        MotionEntity sticker = motionView.getSelectedEntity();
        PointF c = sticker.absoluteCenter();
        float scale = sticker.getLayer().getScale();

        // The first finger goes down 10 left of centre, then the second 10 right, sent as
        // POINTER_DOWN for pointer index 1.
        touch(motionView, MotionEvent.ACTION_DOWN, c.x - 10, c.y);
        twoFingers(motionView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c.x - 10, c.y, c.x + 10, c.y);
        // Both fingers move to 20 above and 20 below the centre. The gap of 20 becomes 40, so the
        // scale doubles. The line between the fingers turns from horizontal to vertical, which is
        // 90 degrees. Their midpoint stays on the centre, so the sticker does not move.
        twoFingers(motionView, MotionEvent.ACTION_MOVE, c.x, c.y - 20, c.x, c.y + 20);

        assertSame(sticker, motionView.getSelectedEntity());
        assertEquals(2 * scale, sticker.getLayer().getScale(), 0.001);
        assertEquals(90, sticker.getLayer().getRotationInDegrees(), 0.001);
        assertEquals(c.x, sticker.absoluteCenter().x, 0.01);
        assertEquals(c.y, sticker.absoluteCenter().y, 0.01);
    }

    @Test
    public void tourWalksSevenStepsOnceAndHelpReplaysIt() throws Exception {
        StickersActivity activity = openPhoto();
        for (int step = 0; step < 6; step++) {
            // The first six steps follow the enum order, and the tour is not yet recorded.
            assertEquals(ShowcaseStickers.values()[step], activity.lastShowcased);
            assertFalse(activity.dataManager.didShowcaseStickers());
            hide(showcase(activity));
        }
        // The seventh step is flip, and the tour counts as seen as soon as it shows, before it is
        // hidden.
        assertEquals(ShowcaseStickers.FLIP_SELECTED_STICKER, activity.lastShowcased);
        assertTrue(activity.dataManager.didShowcaseStickers());
        hide(showcase(activity));
        // Nothing follows the seventh step.
        assertNull(showcase(activity));

        StickersActivity later = openPhoto();
        // A second editor in the same test reads the stored flag and skips the tour.
        assertNull(showcase(later));
        tap(later.findViewById(io.xmode.imagestickers.R.id.main_help));
        // Help replays the tour from rotate, then goes on to add.
        assertEquals(ShowcaseStickers.ROTATE_MAIN_RIGHT, later.lastShowcased);
        hide(showcase(later));
        assertEquals(ShowcaseStickers.ADD_STICKERS, later.lastShowcased);
    }

    @Test
    public void backReopensTheHomeScreen() throws Exception {
        StickersActivity activity = openPhoto();
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Back does not only finish: it starts the home screen with CLEAR_TOP and finishes the
        // editor.
        assertEquals(LoginActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
