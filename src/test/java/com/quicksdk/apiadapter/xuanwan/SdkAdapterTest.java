/*
 * Checks what SdkAdapter reports through QuickSDK's notifiers. setUp builds an activity, gives the
 * config and registers notifiers that append to reports, so each test asserts the exact sequence
 * heard. The cases are: one init success, only a config error without game_id, an exit report only
 * after OK and not after cancel, and exceptions from null activities reaching onFailed.
 */
package com.quicksdk.apiadapter.xuanwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.utility.AppConfig;
import com.weldatra.paysdk.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list kept in callback
     * order.
     */
    private final List<String> reports = new ArrayList<String>();
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Config only; each test calls init itself so that it can change the config first.
        TestGame.giveConfig();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                reports.add("init success");
            }

            public void onFailed(String message, String trace) {
                reports.add("init failed: " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                reports.add("exit success");
            }

            public void onFailed(String message, String trace) {
                reports.add("exit failed: " + message);
            }
        });
    }

    @Test
    public void initReportsSuccessOnce() {
        SdkAdapter.getInstance().init(game);
        // Exact equality also catches a second success or an extra failure.
        assertEquals(List.of("init success"), reports);
    }

    @Test
    public void initWithoutGameIdReportsConfigErrorOnly() {
        // Replaces the value giveConfig set; the single entry also shows that no success was
        // reported.
        AppConfig.getInstance().setConfigValue("game_id", null);
        SdkAdapter.getInstance().init(game);
        assertEquals(List.of("init failed: 配置错误"), reports);
    }

    @Test
    public void exitReportsSuccessOnlyWhenConfirmed() {
        // First round cancels: the dialog closes and nothing is reported.
        SdkAdapter.getInstance().exit(game);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", text(cancelled, "dialog_message"));
        cancelled.findViewById(id("cancel")).performClick();
        assertFalse(cancelled.isShowing());
        assertTrue(reports.isEmpty());

        // A new dialog is shown, and getLatestDialog now returns it.
        SdkAdapter.getInstance().exit(game);
        Dialog confirmed = ShadowDialog.getLatestDialog();
        assertEquals("确定", text(confirmed, "ok"));
        confirmed.findViewById(id("ok")).performClick();
        assertFalse(confirmed.isShowing());
        // Exactly one entry, so the earlier cancel added nothing.
        assertEquals(List.of("exit success"), reports);
    }

    @Test
    public void exceptionsReachOnFailed() {
        // Neither call may throw; both must report through onFailed instead.
        SdkAdapter.getInstance().init(null);
        SdkAdapter.getInstance().exit(null);
        assertEquals(2, reports.size());
        // The report is the assertion message, so a failure shows its text.
        assertTrue(reports.get(0), reports.get(0).startsWith("init failed: "));
        assertTrue(reports.get(1), reports.get(1).startsWith("exit failed: "));
    }

    /**
     * Looked up by name in the game's package, the same way DialogUtil resolves them.
     */
    private int id(String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }
}
