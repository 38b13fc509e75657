/*
 * Checks ShowPayTtpe.initPayType for each defWx value. strWX2 without the plug-in flips zfbpayment
 * and jbypayment, picks DEFZFBPAY, points pckName at the plug-in, turns Pay.isWxPay off and shows
 * the install offer. strWX2 with the plug-in keeps WeChat pay and shows no dialog. strwx uses the
 * game's package and certificate MD5, and an empty value uses the plug-in package. The static
 * fields are reset around every case.
 */
package com.weldatra.paysdk.bean.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.weldatra.paysdk.TestGame;
import com.weldatra.paysdk.config.MCHConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowPayTtpeTest {
    private Activity game;

    @Before
    public void setUp() {
        // Gives each case an initialised game for the context and the dialogs.
        game = TestGame.start();
        Pay.isWxPay = true;
        // 1 and 0 let the first case see both flags flipped.
        ShowPayTtpe.zfbpayment = 1;
        ShowPayTtpe.jbypayment = 0;
    }

    @After
    public void tearDown() {
        // Every case assigns defWx, so it is put back to strWX afterwards.
        ShowPayTtpe.defWx = ShowPayTtpe.strWX;
    }

    @Test
    public void wx2WithoutThePlugInTurnsWxPayOffAndOffersToInstallIt() {
        ShowPayTtpe.defWx = ShowPayTtpe.strWX2;
        ShowPayTtpe.initPayType(game);
        assertEquals(0, ShowPayTtpe.zfbpayment);
        assertEquals(1, ShowPayTtpe.jbypayment);
        assertEquals(ShowPayTtpe.DEFZFBPAY, ShowPayTtpe.defPayType);
        assertEquals(MCHConstant.getInstance().getPckNamePay(), ShowPayTtpe.pckName);
        assertFalse(Pay.isWxPay);
        // The latest dialog is the install offer, whose message asks for the pay plug-in to be
        // installed.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        int message = game.getResources().getIdentifier("dialog_message", "id", game.getPackageName());
        assertEquals("请安装支付控件", ((TextView) offer.findViewById(message)).getText().toString());
    }

    @Test
    public void wx2WithThePlugInKeepsWxPay() {
        PackageInfo plugIn = new PackageInfo();
        plugIn.packageName = MCHConstant.getInstance().getPckNamePay();
        // Registers the plug-in package so that a package lookup for it succeeds.
        shadowOf(game.getPackageManager()).installPackage(plugIn);
        ShowPayTtpe.defWx = ShowPayTtpe.strWX2;
        ShowPayTtpe.initPayType(game);
        assertTrue(Pay.isWxPay);
        // No dialog was shown in this case.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wxUsesTheGamesPackageAndCertificateMd5() {
        // A single signature, so it is the signatures[0] that getApkmd5sign hashes.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature("abc0")};
        ShowPayTtpe.defWx = ShowPayTtpe.strwx;
        ShowPayTtpe.initPayType(game);
        assertEquals(game.getPackageName(), ShowPayTtpe.pckName);
        // MD5 of the two bytes 0xab 0xc0
        assertEquals("5e15bc9ddb253afbab639fba8ef14169", ShowPayTtpe.md5Sign);
    }

    @Test
    public void emptyWxTypeFallsBackToWx() {
        // An empty value still gives the plug-in package and keeps WeChat pay on.
        ShowPayTtpe.defWx = "";
        ShowPayTtpe.initPayType(game);
        assertEquals(MCHConstant.getInstance().getPckNamePay(), ShowPayTtpe.pckName);
        assertTrue(Pay.isWxPay);
    }
}
