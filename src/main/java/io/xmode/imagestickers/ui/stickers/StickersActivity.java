/*
 * Hosts the sticker editor: it sets a background image from the launching intent, lets the user
 * layer bitmap stickers on a MotionView through a floating toolbar, and hands a snapshot of that
 * view to the injected presenter to save or share. Chosen stickers return through onActivityResult
 * and are decoded and placed in runnables posted to the view. Save and share first check the
 * external-storage permission and forward permission results to StickersActivityHelper. A tutorial
 * chains showcase overlays, tracking the step on screen in lastShowcased and moving to the next
 * one each time an overlay is hidden.
 */
package io.xmode.imagestickers.ui.stickers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import io.xmode.imagestickers.R;
import io.xmode.imagestickers.data.ShowcaseStickers;
import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.di.component.StickersComponent;
import io.xmode.imagestickers.ui.base.BaseActivity;
import io.xmode.imagestickers.ui.login.LoginActivity;
import io.xmode.imagestickers.ui.movingviews.viewmodel.Layer;
import io.xmode.imagestickers.ui.movingviews.widget.MotionView;
import io.xmode.imagestickers.ui.movingviews.widget.entity.ImageEntity;
import io.xmode.imagestickers.util.CameraOrientationImageUtil;
import io.xmode.imagestickers.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Registers itself as the toolbar click listener and as the listener of every showcase it builds;
 * presenter results arrive through onSuccess, onError, onShare, onSave and onSaveForUri.
 */
public class StickersActivity extends BaseActivity<StickersComponent> implements StickersView, FloatingToolbar.ItemClickListener, OnShowcaseEventListener, View.OnTouchListener, OnStickerActivityAction {

  private static final String TAG = StickersActivity.class.getSimpleName();

  /**
   * Built in the field initializer with this activity, so it exists before onCreate and can
   * receive the permission results forwarded in onRequestPermissionsResult.
   */
  private StickersActivityHelper stickersActivityHelper = new StickersActivityHelper(this);

  /**
   * Holds the background source as either type: a String is decoded as a file path, and a Uri is
   * opened through the content resolver (see handleIncomingBundle).
   */
  public static final String URI_KEY = "uri_key";
  public static final String URI_KEY_CAPTURE = "uri_key_capture";
  public static final String URI_KEY_GALLERY = "uri_key_gallery";

  /**
   * Read only when URI_KEY holds neither a Uri nor a String.
   */
  public static final String BITMAP_KEY = "bitmap_key";

  /**
   * Request codes for the sticker picker; onAddStickerClicked sends only the resource-id code, and
   * the resource-id and filename codes reach the same result handler.
   */
  private static final int SELECT_STICKER_FOR_RES_ID_REQUEST_CODE = 321;
  private static final int SELECT_STICKER_FOR_URI_PICK_REQUEST_CODE = 221;
  private static final int SELECT_STICKER_FOR_RES_FILENAME_REQUEST_CODE = 421;
  /**
   * Passed with the share chooser; onActivityResult has no case for it, so that result is ignored.
   */
  private static final int SHARE_INTENT_CODE = 131;

  @Inject DataManager dataManager;

  /**
   * Tutorial step currently on screen; onShowcaseViewHide reads it to choose the next step.
   */
  ShowcaseStickers lastShowcased = ShowcaseStickers.ROTATE_MAIN_RIGHT;

  @Inject StickersPresenter presenter;

  @BindView(R.id.main_motion_view) MotionView motionView;

  @BindView(R.id.id_ad_banner) AdView adView;

  @BindView(R.id.fab) FloatingActionButton fab;

  @BindView(R.id.floatingToolbar) FloatingToolbar floatingToolbar;

  /**
   * Side length, 1024 px, of the square that each asset sticker is center-cropped and scaled to.
   */
  private static final int THUMBNAIL_SIZE = 512 * 2;

  /**
   * String overload stores a file path, which handleIncomingBundle decodes with
   * BitmapFactory.decodeFile.
   */
  public static void start(Context context, String uri) {
    Intent intent = new Intent(context, StickersActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(StickersActivity.URI_KEY, uri);

    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Uri overload stores a parcelable, which handleIncomingBundle opens through the content
   * resolver.
   */
  public static void start(Context context, Uri uri) {
    Intent intent = new Intent(context, StickersActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable(StickersActivity.URI_KEY, uri);

    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The one progress dialog currently referenced; showProgressDialog replaces it and
   * dismissProgressDialog closes it, including on pause.
   */
  MaterialDialog progressDialog;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stickers);
    ButterKnife.bind(this);

    // Bound after ButterKnife so the views exist before any presenter callback can touch them.
    presenter.bindView(this);

    displayBanner();

    Bundle extras = getIntent().getExtras();

    // Must follow ButterKnife.bind because it sets the background on motionView.
    handleIncomingBundle(extras);

    setupCustomToolbar();

    displayShowcaseOnFirstRun();
  }

  /**
   * Tries the sources in a fixed order: a Uri under URI_KEY, then a String path under URI_KEY,
   * then a Bitmap under BITMAP_KEY, and the first match wins. Each decoded image is stretched to
   * screen size by getScaledBitmap. If decoding yields null or an IOException occurs, the method
   * returns with the background unchanged and shows no message.
   */
  private void handleIncomingBundle(Bundle extras) {
    if (extras == null) {
      Toast.makeText(getApplicationContext(),
          "There is no image to use, background will be white", Toast.LENGTH_LONG).show();
    } else if (extras.get(URI_KEY) instanceof Uri) {
      Uri uri = extras.getParcelable(StickersActivity.URI_KEY);

      Timber.e("URI = " + uri);
      try {
        if (uri != null) {

          BitmapFactory.Options bitmapOptionsForLargeImage =
              ImageUtils.getBitmapOptions();
          InputStream inputStream = getContentResolver().openInputStream(uri);
          Bitmap bitmap =
              BitmapFactory.decodeStream(inputStream, null, bitmapOptionsForLargeImage);
          inputStream.close();

          // Scale factor 1 means the image becomes exactly display width by display height.
          bitmap = getScaledBitmap(bitmap, 1);

          if (bitmap == null) return;

          Drawable bitmapDrawable = new BitmapDrawable(getResources(),
              bitmap);

          motionView.setBackgroundDrawable(bitmapDrawable);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (extras.get(URI_KEY) instanceof String) {
      String filestringpath = extras.getString(URI_KEY);

      if (filestringpath != null) {
        Timber.e("filestringpath = " + filestringpath);
        Bitmap bitmap = BitmapFactory.decodeFile(filestringpath,
            ImageUtils.getBitmapOptions());

        bitmap = getScaledBitmap(bitmap, 1);

        if (bitmap == null) return;

        Drawable bitmapDrawable = new BitmapDrawable(getResources(),
            bitmap);

        motionView.setBackgroundDrawable(bitmapDrawable);
      }
    } else if (extras.get(BITMAP_KEY) instanceof Bitmap) {
      Bitmap bitmap = extras.getParcelable(BITMAP_KEY);

      if (bitmap != null) {

        bitmap = getScaledBitmap(bitmap, 1);

        if (bitmap == null) return;

        Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        motionView.setBackgroundDrawable(bitmapDrawable);
      }
    }
  }

  @Override protected StickersComponent prepareInjectionComponent() {
    return StickersComponent.Initializer.init(getAppComponent());
  }

  @Override protected void injectDependencies() {
    getComponent().inject(this);
  }

  /**
   * Posted to motionView so the work runs on the UI thread after pending messages, and the view's
   * width and height at that moment size and place the entity. A resource that decodes to null is
   * ignored.
   */
  private void addSticker(final int resId) {

    motionView.post(new Runnable() {
      @Override public void run() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        if (bitmap == null) return;

        ImageEntity stickerEntity =
            new ImageEntity(new Layer(), bitmap, motionView.getWidth(), motionView.getHeight());

        motionView.addEntityAndPosition(stickerEntity);
      }
    });
  }

  private void addStickerFromUri(final Uri imageStickerUri) {
    motionView.post(new Runnable() {
      @Override public void run() {
        try {
          // Logs both permission states for diagnosis only; they do not gate the decode.
          Timber.e("is write external storage granted = "
              + isWriteExternalStorageGranted()
              + " "
              + isManageDocumentsStorageGranted());

          BitmapFactory.Options bitmapOptionsForLargeImage = ImageUtils.getBitmapOptions(4);
          InputStream inputStream = getContentResolver().openInputStream(imageStickerUri);

          Bitmap bitmap =
              BitmapFactory.decodeStream(inputStream, null, bitmapOptionsForLargeImage);
          inputStream.close();

          // Content that does not decode is dropped without a message.
          if (bitmap == null) return;

          ImageEntity imageEntity =
              new ImageEntity(new Layer(), bitmap, motionView.getWidth(), motionView.getHeight());

          motionView.addEntityAndPosition(imageEntity);
        } catch (IOException e) {
          // A Uri that cannot be opened is only logged.
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Below KitKat no check is made and true is returned; from KitKat on it reports whether
   * MANAGE_DOCUMENTS has been granted.
   */
  private boolean isManageDocumentsStorageGranted() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.MANAGE_DOCUMENTS)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
      return true;
    } else {
      return true;
    }
  }

  /**
   * Reports whether WRITE_EXTERNAL_STORAGE is granted; used here only for logging, while save and
   * share repeat the check inline.
   */
  private boolean isWriteExternalStorageGranted() {
    if (ActivityCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    return true;
  }

  /**
   * Loads the named asset through ImageUtils, then center-crops and scales it to a square: a
   * 2000x1000 asset keeps its middle 1000x1000 region, which is then scaled up to 1024x1024.
   */
  private void addStickerFromFilename(final String filename) {
    motionView.post(new Runnable() {
      @Override public void run() {

        Layer layer = new Layer();
        Bitmap bitmap = ImageUtils.getAssetImageAsBitmap(StickersActivity.this,
            filename, ImageUtils.getBitmapOptions(6));

        if (bitmap == null) return;

        bitmap = ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE);

        ImageEntity imageEntity = new ImageEntity(layer, bitmap, motionView.getWidth(),
            motionView.getHeight());

        motionView.addEntityAndPosition(imageEntity);
      }
    });
  }

  // Handle return from the sticker selection screen.
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Canceled or failed results add nothing.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case SELECT_STICKER_FOR_RES_ID_REQUEST_CODE: {
          handleStickerResult(data);
          break;
        }
        // Shares the handler with the resource-id code because the result extras, not the request
        // code, say which kind of sticker was chosen.
        case SELECT_STICKER_FOR_RES_FILENAME_REQUEST_CODE: {
          handleStickerResult(data);
          break;
        }
      }
    }
  }

  /**
   * Reads all three extras and uses the first one present: a non-zero resource id, then a Uri,
   * then an asset filename. Zero means no id because it is the getIntExtra default, so resource id
   * 0 cannot be passed. Null data adds nothing.
   */
  private void handleStickerResult(Intent data) {
    if (data != null) {

      int stickerId = data.getIntExtra("extra_sticker_id", 0);
      Uri imageStickerUri = data.getParcelableExtra("extra_sticker_uri");
      String filename = data.getStringExtra("extra_sticker_filename");

      if (stickerId != 0) {
        addSticker(stickerId);
      } else if (imageStickerUri != null) {
        Timber.i("handleStickerResult, imageStickerUri = " + imageStickerUri);
        addStickerFromUri(imageStickerUri);
      } else if (filename != null) {
        addStickerFromFilename(filename);
      }
    }
  }

  @Override public void onSuccess() {
  }

  @Override public void onError(String message) {
    // Prefixing an empty string turns a null message into the text "null" before it reaches
    // makeText.
    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
  }

  private void showProgressDialogIfExists() {

  }

  /**
   * @param outputImage uri of the composed image
   */
  @Override public void onShare(Uri outputImage) {
    // Installs a VM policy built with no detections, replacing any VM-level StrictMode checks for
    // the process before the Uri goes to other apps.
    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
    StrictMode.setVmPolicy(vmPolicy);

    Intent share = new Intent(Intent.ACTION_SEND);

    share.setType("image/png");

    share.putExtra(Intent.EXTRA_STREAM, outputImage);

    // Closes the progress dialog opened in onShareClicked just before the chooser appears.
    dismissProgressDialog();

    startActivityForResult(Intent.createChooser(share, "Share Image"), SHARE_INTENT_CODE);
  }

  @Override public void onSave(String address) {

    // Closes the dialog that onSaveClicked opened.
    dismissProgressDialog();

    Toast.makeText(this, "Image saved at:  " + address, Toast.LENGTH_LONG).show();
  }

  @Override public void onSaveForUri(Uri uri) {
    // Do nothing right now
  }

  private void setupCustomToolbar() {
    // attach to the FAB.
    floatingToolbar.attachFab(fab);

    // set a listener for item click and long click events
    floatingToolbar.setClickListener(this);

    // With auto-hide off, the toolbar stays open while the user works on the canvas.
    floatingToolbar.enableAutoHide(false);

    // Shown at once so the actions are available without first tapping the FAB.
    floatingToolbar.show();
  }

  @SuppressLint("RestrictedApi")
  @OnClick(R.id.fab)
  public void onFabClicked() {
    // Hides the FAB and opens the toolbar only if it is not already open.
    fab.setVisibility(View.GONE);
    if (!floatingToolbar.isShowing()) {
      floatingToolbar.show();
    }
  }

  @Override
  public void onItemLongClick(MenuItem item) {
    switch (item.getItemId()) {

    }
  }

  /**
   * Maps each toolbar menu id to its handler; any other id is ignored.
   */
  @Override public void onItemClick(MenuItem item) {

    switch (item.getItemId()) {

      case R.id.main_rotate_main_image_right:
        onRotateMainRight();
        break;

      case R.id.main_add_sticker:
        onAddStickerClicked();
        break;
      case R.id.main_move_to_back:
        onMoveToBack();
        break;
      case R.id.main_share:
        onShareClicked();
        break;
      case R.id.main_save:
        onSaveClicked();
        break;
      case R.id.main_remove_selected:
        onRemoveSelectedClick();
        break;
      case R.id.main_flip:
        onFlipClicked();
        break;

      case R.id.main_help:
        onHelpClicked();
        break;
      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String permissions[], @NonNull int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // The request code is the ordinal of a StickersActivityAction constant, onSave or onShare, so
    // the helper can tell which action asked; onSaveAction and onShareAction in this class rerun
    // those actions.
    stickersActivityHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  public void onHelpClicked() {
    displayShowcaseOnHelp();
  }

  private void setupActionBarToolbar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeButtonEnabled(true);
    }
  }



  public void onFlipClicked() {

    // The toasts only inform; flipSelectedEntity is called in every branch, even with no entities
    // or no selection. The remove and move-to-back handlers below follow the same pattern.
    if (motionView.getEntities() == null || motionView.getEntities().size() < 1) {
      Toast.makeText(getApplicationContext(), "There are no stickers to flip.",
          Toast.LENGTH_LONG).show();
    } else if (motionView.getSelectedEntity() == null) {
      Toast.makeText(getApplicationContext(), "You have not selected a sticker to flip.",
          Toast.LENGTH_LONG).show();
    }

    motionView.flipSelectedEntity();
  }



  public void onAddStickerClicked() {
    StickerSelectActivity.startForResult(this, SELECT_STICKER_FOR_RES_ID_REQUEST_CODE);
  }

  public void onRemoveSelectedClick() {
    if (motionView.getEntities() == null || motionView.getEntities().size() < 1) {
      Toast.makeText(getApplicationContext(), "There are no stickers to remove",
          Toast.LENGTH_LONG).show();
    } else if (motionView.getSelectedEntity() == null) {
      Toast.makeText(getApplicationContext(), "You have not selected a sticker to remove.",
          Toast.LENGTH_LONG).show();
    }

    motionView.deleteSelectedEntity();
  }

  /**
   * Captures the canvas first, which clears the selection, and then shows the dialog. If the
   * permission is missing it only requests it with onSave's ordinal, the captured bitmap is
   * discarded, and the dialog stays until onSave, onPause or a newer dialog closes it. Any
   * Throwable, including a failed capture, is printed and swallowed.
   */
  public void onSaveClicked() {
    try {
      Bitmap bitmap = getBitmapFromMotionView();

      showProgressDialog("Almost there!!!", "Saving image...");

      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {

        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            StickersActivityAction.onSave.ordinal());
      } else {
        presenter.savePhotoToExternalStorageAndNotify(bitmap);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override public void onShareAction() {
    onShareClicked();
  }

  @Override public void onSaveAction() {
    onSaveClicked();
  }

  /**
   * Unlike save, this checks the permission before showing the dialog or capturing, so a missing
   * permission leaves no dialog open.
   */
  public void onShareClicked() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

      ActivityCompat.requestPermissions(this,
          new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
          StickersActivityAction.onShare.ordinal());
    } else {
      showProgressDialog("Almost there!!!", "Retrieving list of apps for sharing...");

      Bitmap bitmap = getBitmapFromMotionView();

      presenter.savePhotoAndShare(bitmap);
    }
  }

  public void onMoveToBack() {
    if (motionView.getEntities() == null || motionView.getEntities().size() < 1) {
      Toast.makeText(getApplicationContext(), "There are no stickers to move the sticker to the back.",
          Toast.LENGTH_LONG).show();
    } else if (motionView.getSelectedEntity() == null) {
      Toast.makeText(getApplicationContext(), "You have not selected a sticker to move to the back.",
          Toast.LENGTH_LONG).show();
    }

    motionView.moveSelectedBack();
  }

  /**
   * Returns if the view or its background is null; the background must be a BitmapDrawable, or the
   * cast throws ClassCastException. The bitmap turns 90 degrees clockwise with filtering, so
   * 1080x1920 becomes 1920x1080, and four calls bring back the first orientation.
   */
  public void onRotateMainRight() {
    if (motionView == null) return;

    BitmapDrawable bitmapDrawable = (BitmapDrawable) motionView.getBackground();

    if (bitmapDrawable == null) return;

    Bitmap bitmap = bitmapDrawable.getBitmap();

    Matrix matrix = new Matrix();

    matrix.postRotate(90);

    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
        matrix, true);

    BitmapDrawable rotatedBitmapDrawable = new BitmapDrawable(getResources(),
        rotatedBitmap);

    motionView.setBackgroundDrawable(rotatedBitmapDrawable);
  }

  /**
   * Marks the selected entity unselected before the snapshot, so the capture reflects the
   * unselected state; the selection is not restored afterwards.
   */
  private Bitmap getBitmapFromMotionView() {

    if (motionView.getSelectedEntity() != null) {
      motionView.getSelectedEntity().setIsSelected(false);
    }

    motionView.setDrawingCacheEnabled(true);

    // Copied while the cache is enabled, because disabling it on the next line discards the cache.
    Bitmap cachedBitmap = Bitmap.createBitmap(motionView.getDrawingCache());

    motionView.setDrawingCacheEnabled(false);

    return cachedBitmap;
  }

  /**
   * Stretches the image to display size divided by scaleFactor, ignoring aspect ratio and without
   * filtering; scaleFactor must not be zero. A 4000x3000 photo on a 1080x1920 display becomes
   * 1080x1920, and because the source is wider than tall (3000 < 4000) it is then rotated 270
   * degrees. Null input returns null.
   */
  private Bitmap getScaledBitmap(Bitmap bitmap, int scaleFactor) {
    if (bitmap == null) return null;

    DisplayMetrics metrics = getResources().getDisplayMetrics();

    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
        metrics.widthPixels / scaleFactor,
        metrics.heightPixels / scaleFactor, false);

    // landscape source images are rotated to portrait
    if (bitmap.getHeight() < bitmap.getWidth()) {
      scaledBitmap = CameraOrientationImageUtil.rotateBitmap(scaledBitmap, 270);
    }

    return scaledBitmap;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();

    // After super has handled back, LoginActivity is started and finish is called explicitly.
    LoginActivity.start(this);

    finish();
  }

  private void displayShowcaseOnFirstRun() {
    // Runs the tutorial only while DataManager reports it has not been completed.
    if (!dataManager.didShowcaseStickers()) {
      displayShowcaseIfNecessary(ShowcaseStickers.ROTATE_MAIN_RIGHT);
    }
  }

  private void displayShowcaseOnHelp() {
    // Help ignores the completion flag and always starts again at the first step.
    displayShowcaseIfNecessary(ShowcaseStickers.ROTATE_MAIN_RIGHT);
  }

  /**
   * We look at each showcase type and show it if necessary
   */
  private void displayShowcaseIfNecessary(ShowcaseStickers showcase) {
    // Recorded before the overlay shows so that the hide callback knows which step ended.
    lastShowcased = showcase;

    switch (showcase) {
      case ROTATE_MAIN_RIGHT:

        showcaseView(R.id.main_rotate_main_image_right, "Rotate Main Image",
            "Tap here to rotate your captures/imported image.\n\nTap anywhere to continue");
        break;

      case ADD_STICKERS:
        showcaseView(R.id.main_add_sticker, "Add Sticker",
            "Tap here and choose any stickers!\n\nTap anywhere to continue.");
        break;

      case MOVE_TO_BACK:
        showcaseView(R.id.main_move_to_back, "Move Sticker to Back",
            "Tap here to move the selected sticker back.\n\nTap anywhere to continue.");
        break;

      case SHARE:
        showcaseView(R.id.main_share, "Share",
            "Tap here to share with your favorite app!\n\nTap anywhere to continue.");
        break;

      case SAVE:
        showcaseView(R.id.main_save, "Save",
            "Tap here to save the image to your external storage.\n\nTap anywhere to continue.");
        break;

      case REMOVE_SELECTED_STICKER:
        showcaseView(R.id.main_remove_selected, "Remove Selected Sticker",
            "Tap here to remove the selected sticker.\n\nTap anywhere to continue.");
        break;

      case FLIP_SELECTED_STICKER:
        showcaseView(R.id.main_flip, "Flip Selected Sticker",
            "Tap here to flip the selected sticker.\n\nTap anywhere to continue.");

        // Save did show case. This is the last step, so we can save the did showcase.
        dataManager.saveDidShowcaseStickers();
        break;
    }
  }

  /**
   * Shows a showcase view with the passed in parameters!
   * @param targetView id of the view to highlight
   * @param title showcase title
   * @param content showcase text
   */
  private void showcaseView(int targetView, String title, String content) {
    // With hideOnTouchOutside and the button hidden, a touch anywhere dismisses the overlay, which
    // triggers onShowcaseViewHide on this activity.
    new ShowcaseView.Builder(this)
        .setTarget(new ViewTarget(targetView, this))
        .setContentTitle(title)
        .setContentText(content)
        .setShowcaseEventListener(this)
        .hideOnTouchOutside()
        .setStyle(R.style.CustomShowcaseTheme2)
        .build()
        .hideButton();
  }

  @Override public void onShowcaseViewHide(ShowcaseView showcaseView) {
    // Push the next showcase to the UI.
    // The user dismissed the showcase by clicking.
    switch (lastShowcased) {
      // Moves the tour forward one step in the order rotate, add, move back, share, save, remove,
      // flip; each call resets lastShowcased, and the chain stops after flip.
      case ROTATE_MAIN_RIGHT:
        displayShowcaseIfNecessary(ShowcaseStickers.ADD_STICKERS);
        break;
      case ADD_STICKERS:
        displayShowcaseIfNecessary(ShowcaseStickers.MOVE_TO_BACK);
        break;
      case MOVE_TO_BACK:
        displayShowcaseIfNecessary(ShowcaseStickers.SHARE);
        break;

      case SHARE:
        displayShowcaseIfNecessary(ShowcaseStickers.SAVE);
        break;
      case SAVE:
        displayShowcaseIfNecessary(ShowcaseStickers.REMOVE_SELECTED_STICKER);
        break;
      case REMOVE_SELECTED_STICKER:
        displayShowcaseIfNecessary(ShowcaseStickers.FLIP_SELECTED_STICKER);
        break;
      case FLIP_SELECTED_STICKER:
        // Save did show case. This is the last step, so we can save the did showcase.
        dataManager.saveDidShowcaseStickers();
        break;
    }
  }

  @Override public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

  }

  @Override public void onShowcaseViewShow(ShowcaseView showcaseView) {

  }

  @Override public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

  }

  /**
   * Only logs the coordinates and returns false, so the event is not consumed.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    Timber.e("event x" + event.getX());
    Timber.e("event y" + event.getY());

    return false;
  }

  private void buildDrawer() {
    new DrawerBuilder().withActivity(this).addDrawerItems(
        getDrawerItems()).build();
  }

  private IDrawerItem[] getDrawerItems() {
    // One primary and one secondary item, with no text set here.
    return new IDrawerItem[] { new PrimaryDrawerItem(), new SecondaryDrawerItem() };
  }

  @Override protected void onResume() {
    super.onResume();

    if (adView != null) {
      adView.resume();
    }
  }

  @Override protected void onPause() {
    super.onPause();

    // Closing the dialog on pause keeps it from outliving the visible screen.
    dismissProgressDialog();

    if (adView != null) {
      adView.pause();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (adView != null) {
      adView.destroy();
    }
  }

  private void showProgressDialog(String title, String content) {
    // Closes any visible dialog first so that only the newest one is referenced.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    // progress(true, 0) gives an indeterminate spinner.
    progressDialog = new MaterialDialog.Builder(this).title(title)
        .content(content)
        .progress(true, 0)
        .show();
  }

  private void dismissProgressDialog() {
    if (progressDialog == null) return;
    if (!progressDialog.isShowing()) return;

    progressDialog.dismiss();
  }

  private void displayBanner() {
    // If building or loading the ad request throws, the exception is printed and the screen goes
    // on without a banner.
    try {
      AdRequest adRequest =
          new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID")
              .build();

      adView.loadAd(adRequest);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
