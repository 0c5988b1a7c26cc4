/*
 * Loads PNGs from the assets' drawable folder as Bitmaps or Drawables and builds
 * BitmapFactory.Options. The options either share one set of flags with a fixed sample size or use
 * a sample size computed to fit the screen. getAssetImage always decodes at half size, while
 * getAssetImageAsBitmap uses whatever options the caller passes.
 */
package io.xmode.imagestickers.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.IOException;

import timber.log.Timber;

public class ImageUtils {

	public static Drawable getAssetImage(Context context, String fileName) {
		AssetManager assets = context.getResources().getAssets();
		BufferedInputStream stream = null;
		try {
			// Callers pass a bare name, and a missing asset gives null.
			stream = new BufferedInputStream(assets.open("drawable/" + fileName + ".png"));
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (stream == null) {
			return null;
		}
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inDither = false;
		ops.inPurgeable = true;
		ops.inInputShareable = true;
		// This halves each side, so an 800x600 asset decodes to 400x300.
		ops.inSampleSize = 2;
		Bitmap originalDrawable = BitmapFactory.decodeStream(stream, null, ops);
		closeQuietly(stream);
		int byteCount = originalDrawable.getByteCount();
		Timber.e("byteCount = " + byteCount);
		Drawable drawable = new BitmapDrawable(context.getResources(),originalDrawable);
		return drawable;
	}

	public static Bitmap getAssetImageAsBitmap(Context context, String fileName, BitmapFactory.Options options) {
		AssetManager assets = context.getResources().getAssets();
		BufferedInputStream stream = null;
		try {
			stream = new BufferedInputStream(assets.open("drawable/" + fileName + ".png"));
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (stream == null) {
			return null;
		}
		// Returns null when the stream cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
		closeQuietly(stream);
		return bitmap;
	}

	/**
	 * A failed close is printed and swallowed, so the decoded result is still returned.
	 */
	private static void closeQuietly(BufferedInputStream stream) {
		try {
			stream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static BitmapFactory.Options getBitmapOptions() {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inDither = false;
		ops.inPurgeable = true;
		ops.inInputShareable = true;
		return ops;
	}

	public static BitmapFactory.Options getBitmapOptions(int scale) {
		BitmapFactory.Options ops = getBitmapOptions();
		ops.inSampleSize = scale;
		return ops;
	}


	public static BitmapFactory.Options getBitmapOptions(Context context, String fileName) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		BitmapFactory.Options options = ImageUtils.getBitmapOptions();
		BitmapFactory.decodeFile(fileName, options);
		// decodeFile fills outWidth and outHeight, which are then compared with the display's
		// pixel size.
		options.inSampleSize = calculateInSampleSizeInside(options.outWidth, options.outHeight, width, height);
		Timber.e("inSampleSize = " + options.inSampleSize);
		return options;
	}

	//fit with inside of the screen
	public static int calculateInSampleSizeInside(int width, int height, int reqWidth, int reqHeight) {

		// Each ratio rounds up and the larger one wins. For example, 4000x3000 fitted to 1080x1920
		// gives a width ratio of 4 and a height ratio of 2, so 4. An image already within bounds
		// keeps 1.
		int heightRatio = (int)Math.ceil((float) height / (float) reqHeight);
		int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
		int inSampleSize = 1;
		if (heightRatio > 1 || widthRatio > 1)
			inSampleSize = heightRatio > widthRatio? heightRatio : widthRatio;

		return inSampleSize;
	}

}
