/*
 * Rotates bitmaps and corrects a bitmap's orientation from the MediaStore.
 * getCorrectlyOrientedImage drives the main path. It treats the uri's path as a file, maps that
 * file to a media-store uri, inserting a row when the file exists but has no row, reads that row's
 * ORIENTATION column and applies it as a rotation matrix. The orientation lookups return -1 when
 * the resolver gives no cursor.
 */
package io.xmode.imagestickers.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

import timber.log.Timber;

public class CameraOrientationImageUtil {

    /**
     * Rotation is about the origin, and createBitmap re-fits the bounds, so 90 or 270 degrees
     * swaps the sides: 400x300 becomes 300x400. With filter set to true the resampled pixels are
     * smoothed.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns a rotated bitmap exactly as rotateBitmap does.
     */
    public static Bitmap getRotatedBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private static Matrix getMatrixWithOrientation(Context context, Uri uri) {
        Matrix bitmapMatrix = new Matrix();
        int rotation = getOrientation(context, uri);
        Timber.e("rotation = " + rotation);
        // Only positive values rotate. A -1 from a failed lookup and a 0 for an upright image both
        // leave the matrix as identity.
        if (rotation > 0) {
            bitmapMatrix.postRotate(rotation);
        }
        return bitmapMatrix;
    }

    /**
     * Parses imagePath as a uri and returns the ORIENTATION of the query's first row, or -1 only
     * when the resolver returns no cursor.
     */
    private static int getRotation(Context context, String imagePath) {
        int rotation = -1;
        ContentResolver content = context.getContentResolver();
        Cursor mediaCursor = content.query(
                Uri.parse(imagePath),
                new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION
                }, null, null, null);
        if (mediaCursor == null) {
            return rotation;
        }
        mediaCursor.moveToFirst();
        int pathIndex = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int orientationIndex = mediaCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
        String path = mediaCursor.getString(pathIndex);
        rotation = mediaCursor.getInt(orientationIndex);
        mediaCursor.close();
        return rotation;
    }

    /**
     * Matches the file's absolute path against the DATA column. If no row matches but the file
     * exists, a row is inserted and the insert's uri is returned. A missing file gives null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            // The row id becomes the last path segment, so id 42 gives a uri ending in /42.
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static int getOrientation(Context context, Uri photoUri) {
        // The uri's path is used as a filesystem path. The resulting imageUri can be null, and any
        // exception from this lookup is caught by getCorrectlyOrientedImage.
        String imagePath = photoUri.getPath();

        /* it's on the external media. */
        Uri imageUri = getImageContentUri(context, new File(imagePath));

        Timber.e("uri.toPath = " + photoUri.getPath() + "\n" +
                imagePath);

        // imageUri is a media-store row, not a document, so it is queried directly on every API.
        return getOrientationFromURI_API11to18(context, imageUri);
    }

    /**
     * DocumentsContract needs API 19, and the uri must be a documents uri, not a media-store row.
     */
    @SuppressLint("NewApi")
    private static int getOrientationFromURI_API19(Context context, Uri selectedImageUri) {
        Cursor cursor = null;
        String docID = DocumentsContract.getDocumentId(selectedImageUri);
        // The second colon-separated part of the document id is used as _ID, so image:42 queries
        // 42. An id without a colon throws ArrayIndexOutOfBoundsException.
        String id = docID.split(":")[1];
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, orientationColumn, MediaStore.Images.Media._ID + "=?", new String[]{id}, null);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(orientationColumn[0]);
            int orientation = -1;
            if (cursor.moveToFirst()) {
                orientation = cursor.getInt(columnIndex);
            }
            cursor.close();
            return orientation;
        } else {
            Timber.e("cursor is null api19above " + cursor);
            return -1;
        }
    }

    private static int getOrientationFromURI_API11to18(Context context, Uri photoUri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = new CursorLoader(context,
                photoUri, projection, null, null, null).loadInBackground();

        if (cursor != null) {
            // This throws IllegalArgumentException when the cursor has no DATA column, whereas the
            // ORIENTATION lookup below returns -1 instead.
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int orientation_index = cursor.getColumnIndex(projection[1]);

            int orientation = -1;
            cursor.moveToFirst();

            String imagePath = cursor.getString(column_index);
            orientation = cursor.getInt(orientation_index);
            cursor.close();
            return orientation;
        } else {
            Timber.e("cursor is null api 11 to 18 " + cursor);
            return -1;
        }
    }

    /**
     * Any exception during the lookup or the bitmap creation makes this return the input bitmap
     * itself, unrotated.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Bitmap bitmap, Uri uri) {
        Bitmap dstBmp = null;
        try {
            Matrix bitmapMatrix = getMatrixWithOrientation(context, uri);

            dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), bitmapMatrix, true);

        } catch (Exception e) {
            e.printStackTrace();
            dstBmp = bitmap;
        }
        return dstBmp;
    }

}
