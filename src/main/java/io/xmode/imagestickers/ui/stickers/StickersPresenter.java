/*
 * Saves a bitmap as a PNG in an app-named folder under external storage and reports the outcome to
 * the attached StickersView. It can report in three ways: a file URI for sharing, the plain path,
 * or a Uri. Each public method runs the write on the io scheduler, delivers the result on the main
 * thread and registers the subscription through addDisposable. The write helpers return an Object
 * instead of throwing: a path or Uri on success, or the caught exception on failure, and each
 * subscriber branches on that type. Each saved file is handed to the media scanner so gallery apps
 * list it.
 */
package io.xmode.imagestickers.ui.stickers;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.RequiresPermission;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.xmode.imagestickers.R;
import io.xmode.imagestickers.di.scope.ActivityScope;
import io.xmode.imagestickers.ui.base.RxPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

@ActivityScope
public class StickersPresenter extends RxPresenter<StickersView> {
  /**
   * Set by the constructor and then set again by field injection, both times from the same context
   * provider.
   */
  @Inject
  Context context;

  @Inject
  public StickersPresenter(Context context) {
    this.context = context;
  }

  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public void savePhotoAndShare(Bitmap bitmap) {

    // Failures come back as the callable's value, so they reach this success callback and are told
    // apart by their type.
    addDisposable(Single.fromCallable(() -> savePhotoToExternalStorage(bitmap, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              // Exceptions thrown by view() or by the view's callbacks are printed and swallowed
              // here.
              try {
                if (result == null) {
                  view().onError("No image was saved.");
                } else if (result instanceof Exception) {
                  view().onError(((Exception) result).getMessage());
                } else if (result instanceof String) {
                  view().onShare(Uri.parse("file://" + result));
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }));
  }

  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public void savePhotoToExternalStorageAndNotify(Bitmap bitmap) {

    addDisposable(Single.fromCallable(() -> savePhotoToExternalStorage(bitmap, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              try {
                if (result == null) {
                  view().onError("No image was saved.");
                } else if (result instanceof Exception) {
                  view().onError(((Exception) result).getMessage());
                } else if (result instanceof String) {
                  // This path receives the raw absolute path string rather than a URI.
                  view().onSave((String) result);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }));
  }

  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public void savePhotoAndReturnUri(Bitmap bitmap) {

    // savePhotoForUri returns a Uri on success, so this subscriber checks for Uri where the others
    // check for String.
    addDisposable(Single.fromCallable(() -> savePhotoForUri(bitmap, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              try {
                if (result == null) {
                  view().onError("No image was saved.");
                } else if (result instanceof Exception) {
                  view().onError(((Exception) result).getMessage());
                } else if (result instanceof Uri) {
                  view().onSaveForUri((Uri) result);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }));
  }

  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  private Object savePhotoToExternalStorage(Bitmap bitmap, Context context) {

    String folderName = context.getString(R.string.app_name);

    // Spaces are stripped from the app name, so a name like "My App" gives a folder MyApp directly
    // under the external storage root.
    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
            folderName.replaceAll(" ", ""));

    // The result of mkdir is ignored. If the folder is missing, opening the stream below fails and
    // that exception is returned.
    mediaStorageDir.mkdir();

    Calendar cal = Calendar.getInstance();
    // MONTH is zero-based, so January contributes 00 to the name.
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int year = cal.get(Calendar.YEAR);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);

    // Fields are joined with no separators, each padded to two digits: month, day, year, hour,
    // minute, second.
    StringBuilder date = new StringBuilder()
            .append(fromInt(month))
            .append(fromInt(day))
            .append(fromInt(year))
            .append(fromInt(hour))
            .append(fromInt(min))
            .append(fromInt(sec));

    // With a four-digit year the name has 14 digits. Two saves within the same second produce the
    // same name, and the second write replaces the first file.
    File mediaFile = new File(mediaStorageDir, date.toString() + ".png");
    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
        // PNG is lossless, so the quality value of 50 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
        fos.flush();
        // The try-with-resources block closes the stream again on exit, and that second close does
        // nothing further.
        fos.close();
        // The scan runs only after the stream is flushed and closed, so the scanner sees the whole
        // file.
        scanPhoto(mediaFile.toString(), context);
    } catch (Exception e) {
        e.printStackTrace();
        // The exception is returned rather than thrown, so the subscriber receives it as its value
        // and shows its message through onError.
        return e;
    }

    return mediaFile.getAbsolutePath();
  }

  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  private Object savePhotoForUri(Bitmap bitmap, Context context) {

    String folderName = context.getString(R.string.app_name);

    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
            folderName.replaceAll(" ", ""));

    mediaStorageDir.mkdir();

    Calendar cal = Calendar.getInstance();
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int year = cal.get(Calendar.YEAR);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int min = cal.get(Calendar.MINUTE);
    int sec = cal.get(Calendar.SECOND);

    StringBuilder date = new StringBuilder()
            .append(fromInt(month))
            .append(fromInt(day))
            .append(fromInt(year))
            .append(fromInt(hour))
            .append(fromInt(min))
            .append(fromInt(sec));


    File mediaFile = new File(mediaStorageDir, date.toString() + ".png");
    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
        fos.flush();
        fos.close();
        scanPhoto(mediaFile.toString(), context);
    } catch (Exception e) {
        e.printStackTrace();
        return e;
    }

    return Uri.fromFile(mediaFile);
  }


  /**
   * Zero-padded to two digits: 7 becomes "07".
   */
  private static String fromInt(int val) {
    // Locale.US keeps the digits ASCII whatever the device locale is. %02d only pads and never
    // truncates, so a four-digit year passes through unchanged.
    return String.format(Locale.US, "%02d", val);
  }

  /**
   * A null context skips the scan without any notice. Scan errors are printed and do not change
   * what the save method returns.
   */
  private static void scanPhoto(String imageFileName, Context context) {
    if (context != null) {
        /*
         * Make the image appear in the Android default Gallery application when the user
         * goes to the Android Image Gallery
         */
      try {
        // A null MIME type array lets the scanner infer the type from the .png extension, and the
        // null callback means no completion notice is received.
        MediaScannerConnection.scanFile(context, new String[]{imageFileName}, null, null);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }
}
