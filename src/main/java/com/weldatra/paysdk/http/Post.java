/*
 * Sends a form POST through xUtils HttpUtils with each map entry as a body field, and forwards
 * both outcomes to the caller's callback. On success the response is stored in answer before it is
 * forwarded, so RequestParamUtil.ResultCode(post) works from within or after that callback.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.utils.MCLog;

import java.util.Map;

/**
 * Posts form fields and keeps the answer it got.
 */
public class Post {
	private static final String TAG = "Post";
	/**
	 * Null until the first success, and replaced on each later success.
	 */
	ResponseInfo<String> answer;

	public void post(int requestCode, String url, Map<String, String> params,
			final RequestCallBack<String> callBack) {
		// Logged at error level for every request; requestCode is used only here.
		MCLog.e(TAG, "post " + requestCode + " " + url);
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> param : params.entrySet()) {
			requestParams.addBodyParameter(param.getKey(), param.getValue());
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Stored first, so the caller's onSuccess can already read it.
				answer = responseInfo;
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// answer is left unchanged, keeping any earlier response.
				callBack.onFailure(error, msg);
			}
		});
	}
}
