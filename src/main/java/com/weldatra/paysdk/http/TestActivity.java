/*
 * When created, posts fixed user_id, token and game_id values through Post with code 1. It prints
 * a line if RequestParamUtil.ResultCode reports 1, and shows a toast with the message if the
 * request fails.
 */
package com.weldatra.paysdk.http;

import android.app.Activity;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends Activity {

	Post loginPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginPost = new Post();

		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", "");
		params.put("token", "111");
		params.put("game_id", "1");
		String url = "http://203.0.113.7/sdk/callback.php/GameNotify/login_v";
		loginPost.post(1, url, params, callBack);

	}

	/**
	 * Field initializers run during construction, before onCreate, so callBack is already set when
	 * it is passed to post.
	 */
	RequestCallBack<String> callBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The code is read from loginPost, not from responseInfo.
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

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtil.show(getApplicationContext(), "服务器开小差:" + msg);
		}
	};

}
