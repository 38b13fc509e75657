/*
 * Runs one game session through the SDK in a fixed order: host config, notifiers, init, a JBY
 * order posted to PlatformServer, the pay page opened on the returned URL, a WeChat result screen,
 * and a confirmed exit. Each step feeds the next one. The order answer becomes
 * ChoosePayModel.payurl before MaxWebView is built, and the exit notifier fires only after the
 * dialog's OK is clicked. The server is created before the try so that the finally block can stop
 * it even when a step throws.
 */
package com.telsalia.qipa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.xuanwan.SdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.utility.AppConfig;
import com.weldatra.paysdk.TestGame;
import com.weldatra.paysdk.activity.MaxWebView;
import com.weldatra.paysdk.bean.ChoosePayModel;
import com.weldatra.paysdk.bean.wx.WXPayResult;
import com.weldatra.paysdk.http.request.JBYPayRequest;
import com.weldatra.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's part around the SDK, with Robolectric as the host and the platform server stand-in on
 * 127.0.0.1, and prints what the SDK reports at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // The config must be in place before init: SdkAdapterTest shows that init reports a
            // config error when game_id is missing.
            AppConfig.getInstance().setConfigValue("game_id", "1");
            AppConfig.getInstance().setConfigValue("game_name", "qipa");
            AppConfig.getInstance().setConfigValue("app_id", "1001");
            // Both notifiers are registered before init and exit, because those calls report only
            // through them; setInitNotifier returns the object that takes setExitNotifier.
            QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                public void onSuccess() {
                    print("init notifier: onSuccess");
                }

                public void onFailed(String message, String trace) {
                    print("init notifier: onFailed " + message);
                }
            }).setExitNotifier(new ExitNotifier() {
                public void onSuccess() {
                    print("exit notifier: onSuccess");
                }

                public void onFailed(String message, String trace) {
                    print("exit notifier: onFailed " + message);
                }
            });

            print("SdkAdapter.init, channel version " + SdkAdapter.getInstance().getChannelSdkVersion());
            SdkAdapter.getInstance().init(game);

            final List<Message> answers = new ArrayList<Message>();
            // The handler runs on the main looper, which Robolectric keeps paused, so answers are
            // delivered only while TestGame.await idles it.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    print("JBY pay handler: message " + msg.what + ", " + msg.obj);
                    // Message.obtain keeps a copy, since the looper recycles the original once
                    // handleMessage returns.
                    answers.add(Message.obtain(msg));
                }
            };
            RequestParams order = new RequestParams();
            order.addBodyParameter("order_id", "A1001");
            order.addBodyParameter("amount", "6");
            new JBYPayRequest(handler).post(server.getBaseUrl() + PlatformServer.JBY_ORDER_PATH, order);
            // Waits up to 20 s, idling the main looper every 20 ms until the first message is in.
            TestGame.await(() -> !answers.isEmpty());

            // The first answer's obj is taken as the pay page URL. It must be set before
            // MaxWebView is built, since MaxWebViewTest shows the page loading this field.
            ChoosePayModel.payurl = (String) answers.get(0).obj;
            MaxWebView page = Robolectric.buildActivity(MaxWebView.class).setup().get();
            WebView webView = page.findViewById(page.getResources().getIdentifier("maxwebview", "id", page.getPackageName()));
            print("MaxWebView loaded: " + shadowOf(webView).getLastLoadedUrl());

            Intent payResult = new Intent(game, WXPayResult.class).putExtra("result", "0")
                    .putExtra("pckName", game.getPackageName()).putExtra("localName", "GameActivity")
                    .putExtra("ext", "1");
            // Only create() runs; the toast and the next started activity are read right after it.
            WXPayResult screen = Robolectric.buildActivity(WXPayResult.class, payResult).create().get();
            print("WXPayResult toast: " + ShadowToast.getTextOfLatestToast());
            print("WXPayResult started: " + shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            SdkAdapter.getInstance().exit(game);
            Dialog exit = ShadowDialog.getLatestDialog();
            int message = game.getResources().getIdentifier("dialog_message", "id", game.getPackageName());
            print("exit dialog: " + ((TextView) exit.findViewById(message)).getText() + " -> 确定");
            // Clicking OK runs the exit observer and then dismisses the dialog; SdkAdapterTest
            // shows this reaching the exit notifier's onSuccess.
            exit.findViewById(game.getResources().getIdentifier("ok", "id", game.getPackageName())).performClick();
        } finally {
            server.stop();
        }
    }

    private static void print(String line) {
        System.out.println("[game] " + line);
    }
}
