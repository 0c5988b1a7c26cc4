/*
 * Runs the app's helper classes under Robolectric with real native graphics, so bitmaps decode and
 * scale with real pixels. Each test builds its own inputs from the shared application and checks
 * results by value, by identity or by logged text. Tests that read media rows install
 * FakeMediaStore first and add rows through the content resolver, and the logging test removes its
 * Timber tree in finally so no other test sees it.
 */
package io.xmode.imagestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.ui.login.AppStartTest;
import io.xmode.imagestickers.ui.login.LoginActivity;
import io.xmode.imagestickers.ui.movingviews.adapter.FontsAdapter;
import io.xmode.imagestickers.ui.movingviews.utils.FontProvider;
import io.xmode.imagestickers.ui.movingviews.utils.MathUtils;
import io.xmode.imagestickers.util.CameraOrientationImageUtil;
import io.xmode.imagestickers.util.DebugUtil;
import io.xmode.imagestickers.util.ImageUtils;
import io.xmode.imagestickers.util.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import timber.log.Timber;

/**
 * NATIVE graphics makes decoding and createBitmap produce real bitmaps, which the width checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    /**
     * Robolectric gives each test a fresh application, so flags saved in one test are unset in the
     * next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void flagsReadFalseUntilSavedAndStayApart() {
        DataManager dataManager = new DataManager(app);
        assertFalse(dataManager.didShowcaseLogin());
        assertTrue(dataManager.saveDidShowcaseLogin());
        // A second DataManager on the same application reads the flag back, so the save is stored,
        // not just held in the object.
        assertTrue(new DataManager(app).didShowcaseLogin());
        assertFalse(dataManager.didShowcaseStickers());
        // Saving the login flag leaves the stickers and terms flags unset, so the three are kept
        // apart.
        assertFalse(TOSDialogFragmentHelper.hasShownTOS(app));
        assertTrue(dataManager.saveDidShowcaseStickers());
        assertTrue(dataManager.didShowcaseStickers());

        // A null context reads as not shown, and saving with it reports false instead of throwing.
        assertFalse(TOSDialogFragmentHelper.hasShownTOS(null));
        assertFalse(TOSDialogFragmentHelper.setTOSAsShown(null));
        assertTrue(TOSDialogFragmentHelper.setTOSAsShown(app));
        assertTrue(TOSDialogFragmentHelper.hasShownTOS(app));

        DecactivationHelper decactivation = new DecactivationHelper(app);
        // Starts not deactivated; after saveDeactivated both accessors flip together.
        assertTrue(decactivation.hasNotDeactivated());
        decactivation.saveDeactivated();
        assertTrue(decactivation.hasDeactivated());
        assertFalse(decactivation.hasNotDeactivated());
    }

    @Test
    public void assetImagesDecodeAndAMissingOneIsNull() {
        assertEquals(128, ImageUtils.getAssetImageAsBitmap(app, "circle", ImageUtils.getBitmapOptions()).getWidth());
        // The argument 4 gives a bitmap a quarter as wide: 128 / 4 = 32 px.
        assertEquals(32, ImageUtils.getAssetImageAsBitmap(app, "circle", ImageUtils.getBitmapOptions(4)).getWidth());
        // An unknown asset name gives null rather than an exception.
        assertNull(ImageUtils.getAssetImageAsBitmap(app, "no_such_sticker", ImageUtils.getBitmapOptions()));
        // getAssetImage returns a BitmapDrawable around the decoded bitmap; bg is 32 px wide.
        assertEquals(32, ((BitmapDrawable) ImageUtils.getAssetImage(app, "bg")).getBitmap().getWidth());
        assertNull(ImageUtils.getAssetImage(app, "no_such_sticker"));
    }

    @Test
    public void sampleSizeIsTheLargerRoundedUpRatioOrOne() {
        // 4000x3000 into 1080x1920: ceil(3.70) = 4 and ceil(1.56) = 2, and the larger, 4, wins.
        assertEquals(4, ImageUtils.calculateInSampleSizeInside(4000, 3000, 1080, 1920));
        // 1000x4000: ceil(0.93) = 1 and ceil(2.08) = 3, so 3.
        assertEquals(3, ImageUtils.calculateInSampleSizeInside(1000, 4000, 1080, 1920));
        assertEquals(1, ImageUtils.calculateInSampleSizeInside(1080, 1920, 1080, 1920));
        // An image already smaller than the target still gives 1, never less.
        assertEquals(1, ImageUtils.calculateInSampleSizeInside(10, 10, 1080, 1920));
    }

    @Test
    public void datesFormatAndParseAndBadTextGivesNow() {
        Date date = TextUtils.parseDate("03/07/2024 4:05 PM");
        // Parsing then formatting returns the same text, so both use one pattern.
        assertEquals("03/07/2024 4:05 PM", TextUtils.formatDate(date));
        long before = System.currentTimeMillis();
        // Text that fails to parse yields a date no earlier than just before the call, that is,
        // the current time.
        assertTrue(TextUtils.parseDate("not a date").getTime() >= before);
        // Null and the empty string both count as empty.
        assertTrue(TextUtils.isEmpty(null) && TextUtils.isEmpty("") && !TextUtils.isEmpty("a"));
    }

    @Test
    public void pointInTriangleForBothWindings() {
        // Right triangle with legs of 10 on the axes: (2,2) is inside since 2+2 < 10, (8,8) is
        // outside since 8+8 > 10.
        PointF a = new PointF(0, 0), b = new PointF(10, 0), c = new PointF(0, 10);
        PointF inside = new PointF(2, 2), outside = new PointF(8, 8);
        assertTrue(MathUtils.pointInTriangle(inside, a, b, c));
        // Swapping b and c reverses the winding, and the answer must not change.
        assertTrue(MathUtils.pointInTriangle(inside, a, c, b));
        assertFalse(MathUtils.pointInTriangle(outside, a, b, c));
        assertFalse(MathUtils.pointInTriangle(outside, a, c, b));
        // (-1,2) lies only beyond the edge on the y axis.
        assertFalse(MathUtils.pointInTriangle(new PointF(-1, 2), a, b, c));
    }

    private Uri addMediaRow(File file, int orientation) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // Goes through the resolver so the row lands in FakeMediaStore; the returned uri ends in
        // the new row id.
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void imagesTurnByTheOrientationOfTheirMediaRow() throws Exception {
        FakeMediaStore.install();
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A 90 degree turn swaps width and height: 40x20 becomes 20x40.
        Bitmap turned = CameraOrientationImageUtil.rotateBitmap(source, 90);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());

        File known = File.createTempFile("known", ".png", app.getCacheDir());
        Uri row = addMediaRow(known, 90);
        // A file that already has a row maps back to that row's uri.
        assertEquals(row, CameraOrientationImageUtil.getImageContentUri(app, known));
        File unknown = File.createTempFile("unknown", ".png", app.getCacheDir());
        Uri inserted = CameraOrientationImageUtil.getImageContentUri(app, unknown);
        assertNotNull(inserted);
        // A file without a row still gets a uri, and a second lookup gives the same one.
        assertEquals(inserted, CameraOrientationImageUtil.getImageContentUri(app, unknown));
        // A file that does not exist on disk gives null.
        assertNull(CameraOrientationImageUtil.getImageContentUri(app, new File(app.getCacheDir(), "gone.png")));

        // The known file's row records 90, so the 40x20 source comes back 20x40.
        Bitmap oriented = CameraOrientationImageUtil.getCorrectlyOrientedImage(app, source, Uri.fromFile(known));
        assertEquals(20, oriented.getWidth());
        assertEquals(40, oriented.getHeight());
        // For the file without a stored orientation the width stays 40, so no turn is applied.
        assertEquals(40, CameraOrientationImageUtil.getCorrectlyOrientedImage(app, source, Uri.fromFile(unknown)).getWidth());
    }

    @Test
    public void pathResolversFindTheMediaRowOfADocument() throws Exception {
        FakeMediaStore.install();
        File file = new File(app.getCacheDir(), "picked.png");
        Uri row = addMediaRow(file, 0);
        // The document id is "image:" plus the row id, with %3A as the encoded colon.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A"
                + row.getLastPathSegment());
        assertEquals(file.getAbsolutePath(), LoginActivity.getRealImagePickPath(app, document));
        // Both the document uri and the plain media row uri resolve to the stored _data path.
        assertEquals(file.getAbsolutePath(), LoginActivity.getRealPathFromURI_API11to18(app, row));
        // getPathFromDataUri is an instance method, so a launched LoginActivity is needed.
        LoginActivity activity = (LoginActivity) AppStartTest.launch().get();
        assertEquals(file.getAbsolutePath(), activity.getPathFromDataUri(row));
        // A document id with no matching row gives the empty string, not null.
        assertEquals("", LoginActivity.getRealImagePickPath(app,
                Uri.parse("content://com.android.providers.media.documents/document/image%3A999")));
    }

    @Test
    public void getKeyLogsTheHashOfEachSignatureOfTheAppPackage() throws Exception {
        // Any bytes serve as a certificate here; only their digest is checked.
        byte[] certificate = {1, 2, 3, 4};
        // Exactly one signature, so exactly one log line is expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID)
                .signatures = new Signature[]{new Signature(certificate)};
        List<String> logged = new ArrayList<>();
        // Collects every Timber message so the whole log output can be compared.
        Timber.plant(new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        });
        try {
            DebugUtil.getKey(app);
        } finally {
            // Uprooting in finally keeps this tree from collecting other tests' logs even if
            // getKey throws.
            Timber.uprootAll();
        }
        // The expected text is the SHA-1 digest of the certificate in Base64 with flag 0, the
        // DEFAULT form, which ends in a newline.
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), 0);
        // Comparing the whole list checks that getKey logs this one message and nothing else.
        assertEquals(Arrays.asList("hash key " + hash), logged);
    }

    @Test
    public void fontsAdapterShowsEachNameInItsTypeface() {
        FontProvider fontProvider = new FontProvider();
        FontsAdapter adapter = new FontsAdapter(app, Arrays.asList("serif", "monospace"), fontProvider);
        FrameLayout parent = new FrameLayout(app);
        // A null convertView makes the adapter create a fresh TextView.
        TextView first = (TextView) adapter.getView(0, null, parent);
        assertEquals("serif", first.getText().toString());
        // assertSame shows the adapter takes its typeface from the given FontProvider, which
        // caches one per name.
        assertSame(fontProvider.getTypeface("serif"), first.getTypeface());
        TextView reused = (TextView) adapter.getView(1, first, parent);
        // Passing the first view back as convertView returns that same view, rebound to the second
        // name.
        assertSame(first, reused);
        assertEquals("monospace", reused.getText().toString());
        assertSame(fontProvider.getTypeface("monospace"), reused.getTypeface());
        // The cached typeface equals a fresh NORMAL typeface of the same family.
        assertEquals(Typeface.create("monospace", Typeface.NORMAL), reused.getTypeface());
    }
}
