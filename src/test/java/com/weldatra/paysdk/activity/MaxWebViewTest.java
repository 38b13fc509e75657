/*
 * Checks MaxWebView. It loads ChoosePayModel.payurl with JavaScript on and shows a loading dialog
 * until the page finishes. http links stay in the WebView, and weixin: links go out through
 * ACTION_VIEW. The page is exposed as the "maxsdk" interface, whose backtogame finishes it. A
 * weixin: link with no app to open it leaves the page open.
 */
package com.weldatra.paysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldatra.paysdk.bean.ChoosePayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MaxWebViewTest {
    @Test
    public void showsThePayPageAndHandlesBridgeAndWeixinLinks() {
        // Static, so it must be set before setup, and it persists into later tests.
        ChoosePayModel.payurl = "http://127.0.0.1:8080/pay/jby?order_id=A1";
        MaxWebView page = Robolectric.buildActivity(MaxWebView.class).setup().get();
        // getId is MCBaseActivity's protected helper, reachable from the same package.
        WebView webView = page.findViewById(page.getId("maxwebview"));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(ChoosePayModel.payurl, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebViewClient client = shadow.getWebViewClient();
        // Called by hand, since Robolectric's WebView does not load pages or fire client
        // callbacks.
        client.onPageFinished(webView, ChoosePayModel.payurl);
        assertFalse(loading.isShowing());

        // false means the WebView loads the link itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/pay/next"));
        String weixin = "weixin://wap/pay?prepayid=1";
        // true means the page took the link and started an outside activity for the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, weixin));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse(weixin), outside.getData());

        ((MaxWebView) shadow.getJavascriptInterface("maxsdk")).backtogame("0");
        assertTrue(page.isFinishing());
    }

    @Test
    public void weixinLinkWithNoAppToOpenItStaysOnThePage() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent, so this case covers a weixin: link that no app can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MaxWebView page = Robolectric.buildActivity(MaxWebView.class).setup().get();
        WebView webView = page.findViewById(page.getId("maxwebview"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertFalse(page.isFinishing());
    }
}
