/*
 * Walks the sticker picker from the editor's add button to a result and back into the editor. It
 * covers a bundled sticker, the gallery tile and a drawable resource id. Results are handed back
 * through Robolectric's shadow rather than a real activity stack, so each step idles the main
 * looper before checking the editor's entities. Native graphics mode lets the editor decode the
 * sticker images for real.
 */
package io.xmode.imagestickers.ui.stickers;

import static io.xmode.imagestickers.ui.stickers.StickersActivityTest.openPhoto;
import static io.xmode.imagestickers.ui.stickers.StickersActivityTest.pngFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import io.xmode.imagestickers.R;
import io.xmode.imagestickers.ui.movingviews.widget.entity.ImageEntity;
import io.xmode.imagestickers.ui.movingviews.widget.entity.MotionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSelectActivityTest {

    /** Opens the picker from the editor's add button, as the app does. */
    private static StickerSelectActivity openPicker(StickersActivity editor) {
        // The tap only records the start intent. Building the picker from it gives the picker
        // exactly the extras the editor sent.
        io.xmode.imagestickers.ui.login.LoginActivityTest.tap(editor.findViewById(R.id.main_add_sticker));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        StickerSelectActivity picker = Robolectric.buildActivity(StickerSelectActivity.class, intent).setup().get();
        // idle runs the work the picker posted while it started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(picker.presenter);
        return picker;
    }

    private static void tapItem(StickerSelectActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.stickers_recycler_view);
        // The picker must list four items. The tests use position 0 as the gallery tile and
        // position 1 as the circle sticker.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the picker's result back to the editor, as the system would. */
    private static MotionEntity deliver(StickersActivity editor, ShadowActivity picker) {
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        // receiveResult matches this intent against the editor's started ones to find the request
        // code, so it must name the same picker class.
        Intent request = new Intent(editor, StickerSelectActivity.class);
        shadowOf(editor).receiveResult(request, picker.getResultCode(), picker.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The editor starts with no stickers, so one entity means the result added exactly one.
        assertEquals(1, editor.motionView.getEntities().size());
        return editor.motionView.getEntities().get(0);
    }

    @Test
    public void aStickerReturnsItsBareNameAndTheEditorAddsItFromTheAsset() throws Exception {
        StickersActivity editor = openPhoto();
        StickerSelectActivity picker = openPicker(editor);
        tapItem(picker, 1);
        assertTrue(picker.isFinishing());
        // The extra holds the name alone, without folder or extension, and the editor finds the
        // asset from it.
        assertEquals("circle", shadowOf(picker).getResultIntent().getStringExtra("extra_sticker_filename"));
        MotionEntity sticker = deliver(editor, shadowOf(picker));
        assertTrue(sticker instanceof ImageEntity);
        // The entity added for the circle sticker is 1024 wide.
        assertEquals(1024, sticker.getWidth());
    }

    @Test
    public void theGalleryTilePicksAnImageThatTheEditorAdds() throws Exception {
        StickersActivity editor = openPhoto();
        StickerSelectActivity picker = openPicker(editor);
        tapItem(picker, 0);
        ShadowActivity shadow = shadowOf(picker);
        Intent chooser = shadow.getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick leaves the picker open for another choice.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());

        Uri image = Uri.fromFile(pngFile(40, 40));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // A picked image comes back as a Uri under a different extra, not as a name.
        assertEquals(image, shadow.getResultIntent().getParcelableExtra("extra_sticker_uri"));
        // The editor decodes a picked image at a quarter of its sides.
        assertEquals(10, deliver(editor, shadow).getWidth());
    }

    @Test
    public void aDrawableResourceIdAddsThatSticker() throws Exception {
        StickersActivity editor = openPhoto();
        Intent request = new Intent(editor, StickerSelectActivity.class);
        // The request is registered under code 321 so the shadow can deliver a result for it; the
        // editor still adds the sticker for this request it did not start itself.
        editor.startActivityForResult(request, 321);
        // A drawable resource id is a third way to name a sticker, besides a file name and a URI.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("extra_sticker_id", R.drawable.ic_help));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.motionView.getEntities().size());
    }
}
