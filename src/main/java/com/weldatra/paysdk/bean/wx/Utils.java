/*
 * Helps with the WeChat pay plug-in: it checks whether a package is installed, copies an APK out
 * of the assets and starts the installer on it. install reads the static apkFile, which only a
 * successful copyApkFromAssets sets, so the copy must come first.
 */
package com.weldatra.paysdk.bean.wx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.weldatra.paysdk.utils.MCLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	private static final String TAG = "Utils";
	/**
	 * The last successful copy; each later copy replaces it.
	 */
	private static File apkFile;

	/** Whether the package is installed. */
	public static boolean checkBrowser(String pckName, Context context) {
		try {
			// Only whether a package is found matters; NameNotFoundException means it is not
			// installed.
			context.getPackageManager().getPackageInfo(pckName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Copies the asset name.apk to the app's files; true when copied. */
	public static boolean copyApkFromAssets(Context context, String name) {
		// Goes to internal files as name + ".apk"; FileOutputStream overwrites an earlier copy.
		File file = new File(context.getFilesDir(), name + ".apk");
		try {
			InputStream in = context.getAssets().open(name + ".apk");
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Writes only the n bytes read, because the last chunk is usually shorter than 8192.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Set only after both streams close, so a failed copy keeps the previous file.
			apkFile = file;
			return true;
		} catch (IOException e) {
			MCLog.e(TAG, "copyApkFromAssets failed: " + e);
			return false;
		}
	}

	/** Starts the package installer on the last copied APK. */
	public static void install(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because the context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
