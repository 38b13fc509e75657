/*
 * Reads a payment result from the launching Intent's extras and passes the result string to
 * MCApiFactory.getMCApi().wxResult. It then opens an activity in package pckName, chosen by ext,
 * and always finishes itself. A static helper also reports the top task's activity name.
 */
package com.weldatra.paysdk.bean.wx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;
import com.weldatra.paysdk.jni.MCHKeyTools;
import com.weldatra.paysdk.utils.MCLog;

import java.util.List;

public class WXPayResult extends Activity {
	private static final String TAG = "WXPayResult";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("wxPayResult");
		MCHKeyTools.getInstance().secToNor("FQsSAAQX");
		MCHKeyTools.getInstance().secToNor("ExwAEQYM");
		// 获取Bundle
		Bundle bundle = getIntent().getExtras();
		// 从Bundle取出数据
		String result = bundle.getString("result");
		String pckName = bundle.getString("pckName");
		String localName = bundle.getString("localName");
		String ext = bundle.getString("ext");

		// 底下是处理业务逻辑
		MCApiFactory.getMCApi().wxResult(result);
		// ext "0" opens MCPersonalInfoActivity and "1" opens localName; any other value, null
		// included, opens nothing before finishing.
		if ("0".equals(ext))
			back(pckName, MCPersonalInfoActivity.class.getName());
		else if ("1".equals(ext))
			back(pckName, localName);

		finish();
	}

	private void back(String pckName) {
		Intent intent = new Intent(pckName);
		startActivity(intent);
	}

	/**
	 * A name without a dot gets the package prefixed, so pckName "com.a.game" with "Main" gives
	 * "com.a.game.Main"; a dotted name is used as given. Launch errors are logged, not thrown.
	 */
	private void back(String pckName, String activityName) {
		Intent intent = new Intent();
		if (!activityName.contains(".")) {
			activityName = pckName + "." + activityName;
		}
		try {
			intent.setComponent(new ComponentName(pckName, activityName));
			startActivity(intent);
		} catch (Exception e) {
			MCLog.e(TAG, "返回游戏跳转失败：");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the simple class name and the text before the last dot, joined by a comma:
	 * "com.x.ui.Main" gives "Main,com.x.ui". If getRunningTasks returns null, the result is
	 * "null,null".
	 */
	public static String getTopActivityNameAndProcessName(Context context) {
		String topActivityName = null;
		String processName = null;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null) {

			ComponentName comp = runningTaskInfos.get(0).topActivity;
			String classname = comp.getClassName(); // 完整类名

			String[] temp = classname.split("\\.");
			topActivityName = temp[temp.length - 1]; // 完整类名去除包名

			int pos = classname.lastIndexOf(".");

			processName = classname.substring(0, pos);

			System.out.println("---->topActivityName=" + topActivityName
					+ ",processName=" + processName);
		}
		return topActivityName + "," + processName;
	}

	@Override 
	protected void onStop() {
		super.onStop(); 
	} 
}
