/*
 * Resolves resources by name in the activity's own package at run time; an unknown name gives 0.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;

/**
 * Base of the pay SDK's screens: their layouts and views are looked up by name in the hosting game.
 */
public class MCBaseActivity extends Activity {

	protected int getLayout(String name) {
		return getResources().getIdentifier(name, "layout", getPackageName());
	}

	protected int getId(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}
}
