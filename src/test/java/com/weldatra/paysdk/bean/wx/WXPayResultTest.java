/*
 * Checks WXPayResult against its extras. result "0" shows the success toast and "-1" the failure
 * toast. ext "0" returns to MCPersonalInfoActivity in pckName, ext "1" to pckName + "." +
 * localName, and the screen finishes either way. It also checks how
 * getTopActivityNameAndProcessName formats the top task.
 */
package com.weldatra.paysdk.bean.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.weldatra.paysdk.TestGame;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayResultTest {
    private Activity game;

    @Before
    public void setUp() {
        // Gives each case a configured, initialised game.
        game = TestGame.start();
    }

    @Test
    public void paidGoesBackToThePersonalPage() {
        WXPayResult screen = start("0", "0");
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(game.getPackageName(), MCPersonalInfoActivity.class.getName()),
                back.getComponent());
        assertTrue(screen.isFinishing());
        // Builds the personal page from the very intent sent, so its layout must resolve.
        Robolectric.buildActivity(MCPersonalInfoActivity.class, back).setup();
    }

    @Test
    public void failedGoesBackToTheGamesActivity() {
        WXPayResult screen = start("-1", "1");
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        // The class name is pckName, a dot, then localName.
        assertEquals(new ComponentName(game.getPackageName(), game.getPackageName() + ".GameActivity"),
                shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void namesTheTopTask() {
        ActivityManager manager = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A fake top task for ShadowActivityManager.setTasks.
        task.topActivity = new ComponentName("com.telsalia.qipa", "com.telsalia.qipa.GameActivity");
        shadowOf(manager).setTasks(List.of(task));
        // Short class name, a comma, then com.telsalia.qipa.
        assertEquals("GameActivity,com.telsalia.qipa", WXPayResult.getTopActivityNameAndProcessName(game));
    }

    private WXPayResult start(String result, String ext) {
        Intent intent = new Intent(game, WXPayResult.class).putExtra("result", result)
                .putExtra("pckName", game.getPackageName()).putExtra("localName", "GameActivity")
                .putExtra("ext", ext);
        // Only create() runs; the toast and the next activity are read straight after it.
        return Robolectric.buildActivity(WXPayResult.class, intent).create().get();
    }
}
