/*
 * Checks InsApk.doInsApk. The pay20161025 asset is copied into the files dir, and the prompt's OK
 * closes it and starts the package installer on that copy, through an ACTION_VIEW intent of APK
 * type pointing at the file.
 */
package com.weldatra.paysdk.bean.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InsApkTest {
    @Test
    public void copiesThePlugInAndConfirmStartsTheInstaller() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new InsApk().doInsApk(game);
        // The same path copyApkFromAssets builds; a length above 0 means the asset was actually
        // copied.
        File copy = new File(game.getFilesDir(), "pay20161025.apk");
        assertTrue(copy.length() > 0);

        Dialog prompt = ShadowDialog.getLatestDialog();
        // The OK button is found by name in the game's package.
        prompt.findViewById(game.getResources().getIdentifier("ok", "id", game.getPackageName())).performClick();
        assertFalse(prompt.isShowing());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Uri.fromFile gives the file URI of the copy the installer must open.
        assertEquals(Uri.fromFile(copy), install.getData());
    }
}
