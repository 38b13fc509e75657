/*
 * Shows the activity_mch_personal_info layout from the host's package, resolved by name.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;

/**
 * The player's personal page.
 */
public class MCPersonalInfoActivity extends MCBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout("activity_mch_personal_info"));
	}
}
