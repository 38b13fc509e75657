/*
 * Shows a payment page in a WebView, loading the address in ChoosePayModel.payurl, and keeps a
 * progress dialog up while each page loads. Page script can call backtogame through the bridge
 * named maxsdk to close the screen. Any navigation whose URL contains "weixin" is handed to
 * another app by an ACTION_VIEW intent instead of being loaded here.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldatra.paysdk.bean.ChoosePayModel;
import com.weldatra.paysdk.utils.MCLog;

@SuppressLint("SetJavaScriptEnabled")
public class MaxWebView extends MCBaseActivity {
	Context context;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getLayout("activity_max_web_view"));
		WebView mWebView = findViewById(getId("maxwebview"));
		mWebView.loadUrl(ChoosePayModel.payurl);
		// 启用javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(this, "maxsdk");
		// ProgressDialog.show puts the dialog up at once; the client below shows it again on every
		// page start and cancels it on every finish.
		progressDialog = ProgressDialog.show(context, null,
				"正在加载中，请稍后。。。");
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressDialog.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				MCLog.e("testurl________", url);
				// Returning true keeps the WebView on its current page; returning false lets it
				// load the URL itself.
				if (url.indexOf("weixin") != -1) {
					view.stopLoading();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						view.getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no app on this device opens the link: stay on the pay page
					}
					return true;
				} else {
					return false;
				}
			}

		});
	}
	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The result argument is ignored; the call only finishes the activity.
	 */
	@JavascriptInterface
	public void backtogame(String result)
	{
		finish();
	}

}
