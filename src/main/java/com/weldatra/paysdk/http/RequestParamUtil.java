/*
 * Turns a Base64 answer into UTF-8 JSON text and reads its "status". Bad Base64 is logged and
 * gives "", and any JSON parse error gives 0.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.paysdk.utils.Base64;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RequestParamUtil {
	private static final String TAG = "RequestParamUtil";

	/** The JSON text of a Base64 answer; "" when it isn't Base64. */
	public static String Result(ResponseInfo<String> responseInfo) {
		try {
			// android.util.Base64 throws IllegalArgumentException on bad input, which is caught
			// below.
			String result = new String(Base64.decode(responseInfo.result), StandardCharsets.UTF_8);
			MCLog.e(TAG, "result = " + result);
			return result;
		} catch (IllegalArgumentException e) {
			MCLog.e(TAG, "not Base64: " + responseInfo.result);
			return "";
		}
	}

	/** The status of the answer that the post got; 0 when it has none. */
	public static int ResultCode(Post post) {
		try {
			// optInt gives 0 when status is absent or not numeric: {"status":1} gives 1, and
			// {"msg":"x"} gives 0.
			return new JSONObject(Result(post.answer)).optInt("status");
		} catch (JSONException e) {
			MCLog.e(TAG, "no status: " + e);
			return 0;
		}
	}
}
