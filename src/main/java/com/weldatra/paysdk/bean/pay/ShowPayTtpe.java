/*
 * Keeps payment settings in static fields shared across the process: default pay and recharge type
 * keys, plus a switch holding 0 or 1 for each channel. initPayType resets all of them to fixed
 * values, copies defWx into wx and then calls checkThis, which uses wx to set pckName and md5Sign.
 * In "WX2" mode, if Utils.checkBrowser returns false for the pay package, it also clears
 * Pay.isWxPay and starts the InsApk install prompt.
 */
package com.weldatra.paysdk.bean.pay;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.bean.wx.InsApk;
import com.weldatra.paysdk.bean.wx.Utils;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.http.Post;
import com.weldatra.paysdk.http.RequestParamUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowPayTtpe {

	public static final String DEFZFBPAY = "zfbpayment";
	public static final String DEFZFBREC = "zfbRecharge";
	public static final String DEFWXPAY = "wxpayment";
	public static final String DEFWXREC = "wxRecharge";
	public static final String DEFJBYPAY = "jbypayment";
	public static final String DEFJBYREC = "jbyRecharge";
	public static final String DEFPTBPAY = "ptbpayment";
	/**
	 * Until initPayType runs, the defaults are the jby keys; after it runs, they are the zfb keys.
	 */
	public static String defPayType = DEFJBYPAY;
	public static String defRecType = DEFJBYREC;
	/**
	 * 支付宝开关
	 */
	public static int zfbpayment = 0;
	/**
	 * 支付宝充值开关
	 */
	public static int zfbRecharge = 0;
	/**
	 * 微信支付开关
	 */
	public static int wxpayment = 0;
	/**
	 * 微信充值开关
	 */
	public static int wxRecharge = 0;
	/**
	 * JBY支付开关
	 */
	public static int jbypayment = 1;
	/**
	 * JBY充值开关
	 */
	public static int jbyRecharge = 1;
	/**
	 * 平台币支付开关
	 */
	public static int ptbpayment = 1;

	public static String defWx = "WX";
	public static final String strWX2 = "WX2";

	public static final String strwx = "wx";
	public static final String strWX = "WX";
	/**
	 * Chooses the checkThis branch: "WX", "wx" or "WX2". Any other non-empty value leaves pckName
	 * and md5Sign as they were.
	 */
	public static String wx;

	public static String md5Sign;
	public static String pckName;
	static int count = 0;

	/**
	 * A null or empty wx is set to "WX" and the method calls itself once, so that case follows the
	 * "WX" branch.
	 */
	private static void checkThis(Context ctx) {
		if (!TextUtils.isEmpty(wx)) {
			// "WX" and "WX2" both use the pay package name and the fixed signature; only "WX2"
			// acts on the checkBrowser result.
			if (strWX.equals(wx)) {
				pckName = MCHConstant.getInstance().getPckNamePay();
				md5Sign = "fd0e6a444fd988bf23ce8a1818623b58";
				Utils.checkBrowser(
						MCHConstant.getInstance().getPckNamePay(), ctx);
			} else if (strwx.equals(wx)) {
				pckName = MCHConstant.getInstance().getPckName();
				md5Sign = MCHConstant.getInstance().getApkmd5sign();
			} else if (strWX2.equals(wx)) {
				pckName = MCHConstant.getInstance().getPckNamePay();
				md5Sign = "fd0e6a444fd988bf23ce8a1818623b58";
				boolean installed = Utils.checkBrowser(
						MCHConstant.getInstance().getPckNamePay(), ctx);
				if (!installed) {
					Pay.isWxPay = false;
					if (count == 0)
						new InsApk().doInsApk(ctx);
				}
			}
		} else {
			wx = strWX;
			checkThis(ctx);
		}

	}

	public static void initPayType(final Context context) {
		defPayType = DEFZFBPAY;
		defRecType = DEFZFBREC;
		zfbpayment = 0;
		zfbRecharge = 0;
		wxpayment = 0;
		wxRecharge = 0;
		jbypayment = 1;
		jbyRecharge = 1;
		ptbpayment = 1;
		// wx is reset from defWx on each call, so a value set before the call does not carry over.
		wx = defWx;
		final Post loginPost = new Post();
		RequestCallBack<String> callback = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				int ret = RequestParamUtil.ResultCode(loginPost);
				RequestParamUtil.Result(responseInfo);
				switch (ret) {
				case 1:
					System.out.println("success success success success "
							+ "success success success success success success ");
					break;
				default:
					break;
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", "");
		params.put("token", "111");
		params.put("game_id", "1");
		checkThis(context);
	}

}
