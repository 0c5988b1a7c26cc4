/*
 * Lets the user choose a source image, either a new camera capture or an existing picture from a
 * gallery or document picker, and hands its URI to StickersActivity before finishing. A tap on the
 * camera or gallery button records the choice in selectedImageSource. It then either shows one
 * interstitial ad per activity instance or launches a chooser, and onActivityResult routes the
 * result by request code. For captures the target URI is made beforehand through a FileProvider
 * and kept across recreation in the saved instance state. A two-step tour over the two buttons
 * runs until DataManager records it as done, or again on the help button, chained through
 * lastShowcase and onShowcaseViewDidHide.
 */
package io.xmode.imagestickers.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.xmode.imagestickers.BuildConfig;
import io.xmode.imagestickers.R;
import io.xmode.imagestickers.TOSDialogFragmentHelper;
import io.xmode.imagestickers.data.ImageSource;
import io.xmode.imagestickers.data.ShowcaseOrderLogin;
import io.xmode.imagestickers.data.local.DataManager;
import io.xmode.imagestickers.di.component.LoginComponent;
import io.xmode.imagestickers.ui.base.BaseActivity;
import io.xmode.imagestickers.ui.stickers.StickersActivity;
import io.xmode.imagestickers.ui.web.MyWebViewActivity;
import io.xmode.imagestickers.util.ImageUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

/**
 * Implements LoginView so the presenter can report back through onError, onSaveAndNavigate and
 * onSuccess, and OnShowcaseEventListener so each tour step can open the next one when it hides.
 */
@RuntimePermissions
public class LoginActivity extends BaseActivity<LoginComponent> implements LoginView,
        OnShowcaseEventListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "LoginActivity";

    public static final String BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    private static final int CAMERA_RC = 13801;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_CROP_PICK_IMAGE = 2;
    private static final int REQUEST_CROP_CAPTURE_IMAGE = 3;
    private static final int REQUEST_LOCATION_PERMISSION = 4;
    private static final int REQUEST_READ_TOS = 5;
    /**
     * Bundle key under which outputFileUri is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String OUTPUT_FILE_URI_KEY = "outputFileUri";

    /**
     * Set before the camera app is launched and read back in handleRequestCaptureImage, since the
     * capture result is written to this URI. It is kept in the instance state, because the system
     * may recreate this activity while the camera app is in front.
     */
    private Uri outputFileUri;

    /**
     * Indeterminate dialog shown while a chooser opens; showProgressDialog replaces any visible
     * one and onPause dismisses it.
     */
    MaterialDialog progressDialog;

    @Inject
    LoginPresenter presenter;

    /**
     * Persists whether the tour was completed; read by onResume and displayShowcaseIfNecessary,
     * written when the gallery step closes.
     */
    @Inject
    DataManager dataManager;

    @BindView(R.id.id_root_linear_layout)
    LinearLayout rootLinearLayout;

    @BindView(R.id.btn_camera)
    FloatingActionButton btnCamera;

    @BindView(R.id.btn_image_from_gallery)
    FloatingActionButton btnGallery;

    @BindView(R.id.btn_help)
    FloatingActionButton btnHelp;

    /**
     * Null until showTOSDialogIfNeeded builds the dialog, which is why dismissTOSDialog checks for
     * null before isShowing.
     */
    MaterialDialog tosDialogFragment;
    /**
     * Set by the last camera or gallery tap and read by navigateBasedOnChoice; while it is null,
     * navigation does nothing.
     */
    ImageSource selectedImageSource;
    int helpLongClickedCount = 0;
    /**
     * Tour step most recently displayed; onShowcaseViewDidHide uses it to pick the next step and
     * onResume to keep that step's button disabled.
     */
    ShowcaseOrderLogin lastShowcase = ShowcaseOrderLogin.CAMERA_BUTTON;
    /**
     * isHelpRequest forces the tour to run even after it was saved as done; the help tap sets it
     * and closing the last step clears it.
     */
    boolean shouldSkipCameraStart = false, isHelpRequest = false;
    /**
     * Set to null when an ad fails to load, after which requestNewInterstitial returns at once and
     * every tap goes straight to navigation.
     */
    InterstitialAd interstitialAd;
    /**
     * Once true, later taps in this activity instance skip the ad.
     */
    boolean shownInterstitial = false;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes the activities
     * above an existing instance in the task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Component that injectDependencies uses to fill presenter and dataManager.
     */
    @Override
    protected LoginComponent prepareInjectionComponent() {
        return LoginComponent.Initializer.init(this, getAppComponent());
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target, so a camera result that arrives after recreation still
        // finds its file.
        if (savedInstanceState != null) {
            outputFileUri = savedInstanceState.getParcelable(OUTPUT_FILE_URI_KEY);
        }
        setContentView(R.layout.activity_login);
        // Binding has to come before any use of the @BindView fields, such as the tour step
        // disabling btnCamera or the background setup.
        ButterKnife.bind(this);

        presenter.bindView(this);

        // isHelpRequest is still false here, so the tour shows only when it was not yet saved as
        // done.
        displayShowcaseIfNecessary(ShowcaseOrderLogin.CAMERA_BUTTON, isHelpRequest);

        // Called directly rather than through
        // LoginActivityPermissionsDispatcher.setupInterstitialWithCheck, so no storage permission
        // is requested here.
        setupInterstitial();
        setupBackgroundIfNeeded();
        showTOSDialogIfNeeded();

    }

    private void showTOSDialogIfNeededOld() {
        if (tosDialogFragment != null) {
            return;
        }
    }

    /**
     * Buttons are disabled on tap. Re-enabling them here keeps them usable after returning from a
     * chooser or an ad. The button of a tour step that is showing stays disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // touring is true during a help replay or while the first tour is unsaved. For example,
        // with the tour unfinished and lastShowcase at CAMERA_BUTTON, the gallery button is
        // enabled and the camera button stays disabled.
        boolean touring = isHelpRequest || !dataManager.didShowcaseLogin();
        btnGallery.setEnabled(!touring || lastShowcase != ShowcaseOrderLogin.IMAGE_GALLERY_BUTTON);
        btnCamera.setEnabled(!touring || lastShowcase != ShowcaseOrderLogin.CAMERA_BUTTON);

    }

    /**
     * Uses an asset image named bg as the root background when ImageUtils returns one, and for the
     * superherobooth flavor swaps both buttons to selector drawables.
     */
    public void setupBackgroundIfNeeded() {
        // set up background first
        Drawable background = ImageUtils.getAssetImage(this, "bg");
        if (background != null) {
            rootLinearLayout.setBackgroundDrawable(background);
        }

        if (isSuperHeroBooth()) {
            btnCamera.setImageResource(R.drawable.camera_btn_selector);
            btnGallery.setImageResource(R.drawable.gallery_btn_selector);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no capture was started, and onCreate then restores null.
        outState.putParcelable(OUTPUT_FILE_URI_KEY, outputFileUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs each time the activity leaves the foreground, including when a chooser opens, so
        // the long-press count restarts and the progress and TOS dialogs close.
        helpLongClickedCount = 0;
        dismissProgressDialog();
        dismissTOSDialog();
        dismissGDPRDialog();
    }

    /**
     * Does nothing when the dialog was never built or is hidden; an exception from dismiss is
     * printed and swallowed.
     */
    private void dismissTOSDialog() {
        if (tosDialogFragment == null || !tosDialogFragment.isShowing()) {
            return;
        }

        try {
            tosDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dismissGDPRDialog() {

    }

    private void showTOSDialogIfNeeded(){
        if (TOSDialogFragmentHelper.hasShownTOS(this)) {
            return;
        }
        // The dialog stays up while the terms page is open; returning from it closes the dialog.
        tosDialogFragment = new MaterialDialog.Builder(this)
                .title("Terms of Service")
                .content("By using this app you agree to its Terms of Service.")
                .positiveText("Read the terms")
                .negativeText("Close")
                .autoDismiss(false)
                .onPositive((dialog, which) -> startActivityForResult(
                        new Intent(this, MyWebViewActivity.class), REQUEST_READ_TOS))
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
        // The terms are marked as shown as soon as the dialog appears, so later launches skip it
        // even if the user closed it without reading.
        TOSDialogFragmentHelper.setTOSAsShown(this);
    }

    @OnClick(R.id.btn_camera)
    public void dispatchTakePictureIntent() {
        // Disabled at once so further taps are ignored; requestCaptureImage and onResume enable it
        // again.
        btnCamera.setEnabled(false);
        selectedImageSource = ImageSource.capture;
        // Shows an ad first when one is ready; otherwise the chooser for ImageSource.capture
        // opens.
        showInterstitialOrNavigate();
    }

    @OnClick(R.id.btn_image_from_gallery)
    public void dispatchImportPictureIntent() {
        btnGallery.setEnabled(false);
        selectedImageSource = ImageSource.gallery;
        showInterstitialOrNavigate();
    }

    @OnClick(R.id.btn_help)
    public void dispatchButtonHelpForShowcase() {
        Timber.i("btn_help, OnClick");
        isHelpRequest = true;
        // Forcing the tour replays it from the camera step even after it was completed.
        displayShowcaseIfNecessary(ShowcaseOrderLogin.CAMERA_BUTTON, isHelpRequest);
    }

    @OnLongClick(R.id.btn_help)
    public boolean incrementAndShowGDPRDialogIfLongClickedSeveralTimes() {
        Timber.i("btn_help, OnLongClick");
        helpLongClickedCount++;

        if (helpLongClickedCount == 5) {
            return true;
        }

        // Returning true consumes the long press, so the help button's click handler does not also
        // run.
        return true;
    }

    private void requestCaptureImage() {
        // The progress dialog stays up until onPause closes it when the chooser covers this
        // activity.
        showProgressDialog("Almost there!", "Looking for camera apps on device for capture...");
        btnCamera.setEnabled(true);
        final String action = MediaStore.ACTION_IMAGE_CAPTURE;
        final Intent captureIntent = new Intent(action);

        shouldSkipCameraStart = true;

        // The image lands at this URI because the camera app receives it as EXTRA_OUTPUT;
        // handleRequestCaptureImage reads the field, not the result intent.
        outputFileUri = getOutputFileUriInternal();
        Timber.e("outputFileUri = " + outputFileUri);

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        captureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A chooser lets the user pick among camera apps on each capture.
        Intent chooserIntent = Intent.createChooser(captureIntent, "Take a picture");
        startActivityForResult(chooserIntent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * Builds a .png file under files/captures named from the current time, stores its content URI
     * in outputFileUri and returns it. getUriForFile throws if no FileProvider with that authority
     * covers the path.
     */
    private Uri getOutputFileUriInternal() {
        File capturesDir = new File(getApplicationContext().getFilesDir(), "captures");
        capturesDir.mkdirs();

        Calendar c = Calendar.getInstance();
        StringBuilder outStr = new StringBuilder();
        // Fields are zero-padded to two digits and MONTH counts from 0. For example, month index 0
        // and day 9 start the name with "0009".
        outStr.append(fromInt(c.get(Calendar.MONTH)));
        outStr.append(fromInt(c.get(Calendar.DAY_OF_MONTH)));
        // fromInt leaves a four-digit year whole, so the name is 2+2+4+2+2+2 = 14 digits before
        // the extension.
        outStr.append(fromInt(c.get(Calendar.YEAR)));
        outStr.append(fromInt(c.get(Calendar.HOUR_OF_DAY)));
        outStr.append(fromInt(c.get(Calendar.MINUTE)));
        outStr.append(fromInt(c.get(Calendar.SECOND)));
        final File imageFile = new File(capturesDir,  outStr.toString() + ".png");
        outputFileUri = FileProvider.getUriForFile(getApplicationContext(),
                "io.xmode.imagestickers.fileprovider",
                imageFile);

        return outputFileUri;
    }

    /**
     * Same naming as getOutputFileUriInternal, but in a folder on external storage named after
     * app_name with spaces removed, returned as a file URI; mkdir creates only that last folder.
     */
    private Uri getOutputFileUri() {
        final String appDirectoryName = getString(R.string.app_name).replaceAll(" ", "");
        final File imageRoot = new File(android.os.Environment.getExternalStorageDirectory(), appDirectoryName);
        imageRoot.mkdir();

        Calendar c = Calendar.getInstance();
        StringBuilder outStr = new StringBuilder();
        outStr.append(fromInt(c.get(Calendar.MONTH)));
        outStr.append(fromInt(c.get(Calendar.DAY_OF_MONTH)));
        outStr.append(fromInt(c.get(Calendar.YEAR)));
        outStr.append(fromInt(c.get(Calendar.HOUR_OF_DAY)));
        outStr.append(fromInt(c.get(Calendar.MINUTE)));
        outStr.append(fromInt(c.get(Calendar.SECOND)));
        final File imageFile = new File(imageRoot, outStr.toString() + ".png");
        outputFileUri = Uri.fromFile(imageFile);
        return outputFileUri;
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale. Values below 10 gain a leading
     * zero, so 7 gives 07, and wider values such as a year keep all their digits.
     */
    private static String fromInt(int num) {
        return String.format(Locale.US, "%02d", num);
    }

    private void requestGalleryImage() {
        showProgressDialog("Almost there!", "Looking for gallery apps on device...");
        btnGallery.setEnabled(true);
        Intent intent = new Intent();
        intent.setType("image/*");

        // Before KitKat the older ACTION_GET_CONTENT picker is used; from KitKat on,
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to items that can be opened
        // as a stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        // The picker is cleared from the task when the task is reset, as when it is relaunched
        // from the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shouldSkipCameraStart = true;
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_IMAGE);
    }

    /**
     * The listener loads a fresh ad after each close and drops the ad object when loading fails.
     * Its other callbacks only call super.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.key_admob_interstitials_new));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd = null;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        requestNewInterstitial();
    }

    private void showInterstitialOrNavigate() {
        // An ad is shown only if none was shown before and one has finished loading. When it is
        // shown, this call does not open the chooser.
        if (!shownInterstitial && interstitialAd != null && interstitialAd.isLoaded()) {
            shownInterstitial = true;
            interstitialAd.show();
        } else {
            navigateBasedOnChoice();
        }
    }

    private void navigateBasedOnChoice() {
        // With no choice recorded, nothing is launched.
        if (selectedImageSource == null) {
            return;
        }

        switch (selectedImageSource) {
            case capture:
                requestCaptureImage();
                break;
            case gallery:
                requestGalleryImage();
                break;
        }
    }

    /**
     * Returns at once after a failed load has set the ad to null; otherwise it builds a request
     * with the listed test devices and starts loading, and the listener reports the outcome.
     */
    private void requestNewInterstitial() {
        if (interstitialAd == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0E384AB2C676C9FAB145FB217EDFBA99")
                .addTestDevice("770c6a24e1abd765")
                .addTestDevice("960C5FBE5BDB4292D8C440A7B72C9502")
                .build();

        final String deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        Log.e("android_id", deviceId);

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns early when the tour is saved as done and force is false. Otherwise it records the
     * step in lastShowcase for onShowcaseViewDidHide and onResume, spotlights that step's button
     * with an overlay that closes on any touch, and disables the button while the step shows.
     */
    private void displayShowcaseIfNecessary(ShowcaseOrderLogin showcaseOrder, boolean force) {
        if (dataManager.didShowcaseLogin() && force == false) {
            return;
        }
        lastShowcase = showcaseOrder;

        switch (showcaseOrder) {
            case CAMERA_BUTTON: {
                new ShowcaseView.Builder(this)
                        .setTarget(new ViewTarget(R.id.btn_camera, this))
                        .setContentTitle("Take a Picture")
                        .setContentText("Take a picture with your camera app to add stickers!\n\nTap anywhere to continue.")
                        .setShowcaseEventListener(this)
                        .hideOnTouchOutside()
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .build()
                        .hideButton();
                btnCamera.setEnabled(false);
                break;
            }
            case IMAGE_GALLERY_BUTTON: {
                new ShowcaseView.Builder(this)
                        .setTarget(new ViewTarget(R.id.btn_image_from_gallery, this))
                        .setContentTitle("Choose an Existing Picture")
                        .setContentText("Choose a picture from your photos to add stickers!\n\nTap anywhere to continue.")
                        .setShowcaseEventListener(this)
                        .hideOnTouchOutside()
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .build()
                        .hideButton();
                btnGallery.setEnabled(false);
                break;
            }
        }
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    /**
     * Closing the camera step enables its button and opens the gallery step with the same force
     * flag. Closing the gallery step enables that button, saves the tour as done and clears
     * isHelpRequest, which ends it. On first launch, then, two taps pass both steps and save
     * completion.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        switch (lastShowcase) {
            case CAMERA_BUTTON:
                btnCamera.setEnabled(true);
                displayShowcaseIfNecessary(ShowcaseOrderLogin.IMAGE_GALLERY_BUTTON, isHelpRequest);
                return;
            case IMAGE_GALLERY_BUTTON:
                btnGallery.setEnabled(true);
                dataManager.saveDidShowcaseLogin();
                isHelpRequest = false;
                return;
        }
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE: {
                if (resultCode == RESULT_OK) {
                    handleRequestPickImage(intent);
                } else {
                    Timber.e("result code was not okay");
                }
                break;
            }
            case REQUEST_CAPTURE_IMAGE: {
                if (resultCode == RESULT_OK) {
                    handleRequestCaptureImage(intent);
                } else {
                    Timber.e("result code was not okay");
                }
                break;
            }

            // On a non-OK result the intent may be null, so it is checked before being shown.
            case CAMERA_RC:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Saved to: " + intent.getDataString(), Toast.LENGTH_LONG).show();
                } else if (intent != null) {
                    Toast.makeText(this, intent.toString(), Toast.LENGTH_LONG).show();
                }
                break;
            // Every code without its own case, such as REQUEST_READ_TOS when the terms page
            // returns, closes the TOS dialog.
            default:
                dismissTOSDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Concatenating with an empty string turns a null message into the text "null".
     */
    @Override
    public void onError(String message) {
        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens StickersActivity with the given path and finishes, so Back does not return to this
     * screen.
     */
    @Override
    public void onSaveAndNavigate(String photoDir) {
        StickersActivity.start(this, photoDir);
        finish();
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Passes the URI from the picker on unchanged and finishes.
     */
    private void handleRequestPickImage(Intent data) {
        final Uri fileUri = data.getData();
        Timber.e("selectedImageUri = " + fileUri);
        StickersActivity.start(this, fileUri);
        finish();
    }

    /**
     * The result intent is not read, because with EXTRA_OUTPUT the image is at outputFileUri,
     * which comes from the saved state if the activity was recreated.
     */
    private void handleRequestCaptureImage(Intent data) {
        Timber.e("selectedImageUri = " + outputFileUri);
        StickersActivity.start(this, outputFileUri);
        finish();
    }

    /**
     * Maps a picked image URI to a file path through the MediaStore DATA column, choosing the
     * lookup by API level.
     */
    public static String getRealImagePickPath(Context context, Uri contentUri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return getRealPathFromURI_API11to18(context, contentUri);
        } else {
            return getRealImagePickPathFromURI_API19(context, contentUri);
        }
    }

    /**
     * Expects a document URI whose document ID has the form type:id; the part after the colon is
     * used as the MediaStore row ID. Returns an empty string when the query yields no cursor or no
     * row.
     */
    @SuppressLint("NewApi")
    public static String getRealImagePickPathFromURI_API19(Context context, Uri contentUri) {
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(contentUri);

        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
        if (cursor == null) {
            return "";
        }
        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Queries the DATA column of the given URI itself, returning null when the resolver gives no
     * cursor.
     */
    public String getPathFromDataUri(Uri selectedImage) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if(cursor == null) return null;
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return picturePath;
    }

    /**
     * Calling loadInBackground directly runs the query on the calling thread. Returns null when
     * there is no cursor or no row, and getColumnIndexOrThrow throws if the result lacks the DATA
     * column.
     */
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    private void startStickersActivityWithBitmap(Bitmap bitmap) {
        presenter.savePhotoAndNotify(bitmap);
    }

    /**
     * Dismisses any visible dialog before making a new one, so only the latest stays on screen;
     * any exception from building or showing is printed and ignored.
     */
    private void showProgressDialog(String title, String content) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = new MaterialDialog.Builder(this)
                    .title(title)
                    .content(content)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isSuperHeroBooth() {
        // BuildConfig.FLAVOR holds the name of the Gradle product flavor this build was made from.
        return BuildConfig.FLAVOR.equals("superherobooth");
    }
    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }

        if (!progressDialog.isShowing()) {
            return;
        }

        progressDialog.dismiss();
    }
}
