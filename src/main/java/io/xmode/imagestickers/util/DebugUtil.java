package io.xmode.imagestickers.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class DebugUtil {

	/**
	 * Logs the Base64 SHA-1 digest of each signing certificate of the hard-coded package, one line
	 * per signature. Failures are only logged. Base64.DEFAULT appends a newline.
	 */
	public static void getKey(Context ctx) {
		PackageInfo packageInfo;
		try {
			packageInfo = ctx.getPackageManager().getPackageInfo("com.MinecamMinecraftEpicBattle",PackageManager.GET_SIGNATURES);
			for(Signature signature : packageInfo.signatures){
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(signature.toByteArray());
				String hash_key = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
				Timber.d("hash key %s", hash_key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Timber.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Timber.e("exception", e.toString());
		}
	}

}
