/*
 * Copies the bundled APK named pay20161025 out of assets with Utils.copyApkFromAssets. Only if
 * that copy succeeds does it show a prompt whose click listener calls Utils.install.
 */
package com.weldatra.paysdk.bean.wx;

import android.content.Context;
import android.view.View;

import com.weldatra.paysdk.dialog.DialogUtil;

public class InsApk {
	
	public void doInsApk(final Context context) {

		String apkName = "pay20161025";
		// 从assets复制支付控件APK
		boolean copied = Utils.copyApkFromAssets(context, apkName);

		View.OnClickListener installClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 安装对应的APK文件
				Utils.install(context);
			}

		};

		if (copied)
			DialogUtil.mch_alert_msg(context, "提示", "请安装支付控件",
					context.getApplicationContext(), "确定", "取消", installClick)
					.show();

	}

}
