/*
 * Saves a Bitmap as a PNG on external storage and reports the outcome to the LoginView.
 * savePhotoAndNotify runs savePhoto on an IO thread and delivers its result on the main thread.
 * There an Exception becomes onError and a path string becomes onSaveAndNavigate. After a
 * successful write, scanPhoto connects to the media scanner so the new file is indexed. The static
 * msConn holds that connection until the scan completes.
 */
package io.xmode.imagestickers.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.xmode.imagestickers.R;
import io.xmode.imagestickers.ui.base.RxPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class LoginPresenter extends RxPresenter<LoginView> {
  @Inject
  Context context;

  @Inject
  public LoginPresenter(Context context) {
    this.context = context;
  }

  private static MediaScannerConnection msConn;

  public void savePhotoAndNotify(Bitmap bitmap) {
    // savePhoto returns failures as a value rather than throwing them, so save errors reach this
    // consumer and are told apart from a path by type.
    addDisposable(
        Single.fromCallable(() -> savePhoto(bitmap, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (result instanceof Exception)
                view().onError(((Exception) result).getMessage());
              else if (result instanceof String)
                view().onSaveAndNavigate((String) result);
            })
    );
  }

  private Object savePhoto(Bitmap bitmap, Context context) {
    // The folder name is the app name with spaces removed. mkdir's result is ignored, so an
    // existing folder is fine, and a failed create only shows up when the stream opens.
    File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name).replaceAll(" ", ""));
    mediaStorageDir.mkdir();
    Calendar c = Calendar.getInstance();
    // Calendar.MONTH is zero-based and each field is padded to two digits, so the name is the six
    // numbers joined. For example, month 2, day 5, hour 9 contribute "02", "05" and "09".
    StringBuilder sb = new StringBuilder()
        .append(fromInt(c.get(Calendar.MONTH)))
        .append(fromInt(c.get(Calendar.DATE)))
        .append(fromInt(c.get(Calendar.YEAR)))
        .append(fromInt(c.get(Calendar.HOUR_OF_DAY)))
        .append(fromInt(c.get(Calendar.MINUTE)))
        .append(fromInt(c.get(Calendar.SECOND)));

    File mediaFile = new File(mediaStorageDir, sb.toString() + ".png");
    try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();
      scanPhoto(mediaFile.toString(), context);
    } catch (Exception e) {
      e.printStackTrace();
      return e;
    }
    return mediaFile.getAbsolutePath();
  }

  /**
   * Pads to at least two digits and uses the US locale so the digits stay ASCII. For example, 7
   * becomes "07", while 1234 stays "1234".
   */
  private static String fromInt(int val) {
    return String.format(Locale.US, "%02d", val);
  }

  private static void scanPhoto(final String imageFileName, Context context) {
    if (context != null) {
      // The client scans once connected, then disconnects and clears msConn when the scan
      // completes. A later call replaces msConn, so the callbacks act on whichever connection is
      // current.
      msConn = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
        public void onMediaScannerConnected() {
          if (msConn != null)
            msConn.scanFile(imageFileName, null);
        }

        public void onScanCompleted(String path, Uri uri) {
          if (msConn != null) {
            msConn.disconnect();
            msConn = null;
          }
        }
      });
      msConn.connect();
    }
  }
}
