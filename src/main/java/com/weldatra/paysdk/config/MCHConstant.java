/*
 * A singleton that reads the game's package name and signing certificate through the context
 * MCApi.init stored, so it needs init first. getPckNamePay returns a fixed plug-in package, and
 * getApkmd5sign hashes the first signature with MD5 and hex-encodes it.
 */
package com.weldatra.paysdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.utils.MCLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Package names and the signature of the game that the platform API was initialised with.
 */
public class MCHConstant {
	private static final String TAG = "MCHConstant";
	/** Package of the WeChat pay plug-in that assets/pay20161025.apk installs. */
	private static final String PAY_PLUGIN_PACKAGE = "com.weldatra.wxpay";
	/**
	 * Holds no state; each call reads the current MCApi context.
	 */
	private static final MCHConstant instance = new MCHConstant();

	public static MCHConstant getInstance() {
		return instance;
	}

	private Context context() {
		return MCApiFactory.getMCApi().getContext();
	}

	public String getPckName() {
		return context().getPackageName();
	}

	public String getPckNamePay() {
		return PAY_PLUGIN_PACKAGE;
	}

	/** MD5 (hex) of the game's signing certificate; "" when it can't be read. */
	public String getApkmd5sign() {
		try {
			Signature[] signatures = context().getPackageManager()
					.getPackageInfo(getPckName(), PackageManager.GET_SIGNATURES).signatures;
			// Only signatures[0] is hashed.
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask gives 0..255, so each byte becomes two lowercase hex digits: 0xc0
				// becomes "c0" and 0x0a becomes "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			// Both failures are logged and swallowed, so callers can't tell which happened.
			MCLog.e(TAG, "getApkmd5sign: " + e);
			return "";
		}
	}
}
