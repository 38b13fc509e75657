/*
 * Sends a POST through xUtils HttpUtils and reports the outcome to the caller's Handler as a
 * Message. A status of "1" sends what 68 with the jump_url text; failures send what 23 with an
 * error text. The body is Base64-decoded and read as UTF-8 JSON before the status is checked.
 */
package com.weldatra.paysdk.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.utils.Base64;
import com.weldatra.paysdk.utils.MCLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JBYPayRequest {

    private static final String TAG = "JBYPayRequest";
    Handler mHandler;

    HttpUtils http = new HttpUtils();


    public JBYPayRequest(Handler mHandler) {
        // A null handler leaves mHandler null, and noticeResult then drops every result.
        if (mHandler != null) {
            this.mHandler = mHandler;
        }
    }


    public void post(final String url, RequestParams params) {

        // An empty url or null params fails at once with what 23, and no request is sent.
        if (TextUtils.isEmpty(url) || params == null) {
            MCLog.e(TAG, "fun#post url is null add params is null");
            noticeResult(23, "参数异常");
            return;
        }
        MCLog.e(TAG, "fun#post url " + url);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A decoded body that is not JSON lands in the JSONException branch; each
                    // catch below sends what 23 with its own text.
                    String result = new String(Base64.decode(responseInfo.result), "utf-8");
                    JSONObject jsonObj = new JSONObject(result);
                    MCLog.e(TAG, "onSuccess: result = " + result);
                    MCLog.e(TAG, "onSuccess retrn_msg = " + jsonObj.optString("return_msg"));
                    String code = jsonObj.optString("status");
                    String msg = jsonObj.optString("return_msg");

                    // A missing status reads as "" through optString. So any status other than "1"
                    // or "0" sends no message, and the caller hears nothing.
                    if ("1".equals(code)) {//请求地址成功
                        String jumpUrl = jsonObj.optString("jump_url");
                        noticeResult(68, jumpUrl);
                    } else if ("0".equals(code)) {//请求失败
                        noticeResult(23, msg);
                    }
                } catch (JSONException e) {
                    noticeResult(23, "解析参数异常");
                    MCLog.e(TAG, "fun#post JSONException:解析参数异常" + e);
                } catch (UnsupportedEncodingException e) {
                    noticeResult(23, "服务器异常");
                    MCLog.e(TAG, "fun#post UnsupportedEncodingException:服务器异常" + e);
                } catch (Exception e) {
                    MCLog.e(TAG, "fun#post Exception:异常" + e);
                    noticeResult(23, "网络异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MCLog.e(TAG, "fun#onFailure error = " + error.getExceptionCode());
                MCLog.e(TAG, "onFailure" + msg);
                noticeResult(23, "网络异常");
            }
        });

    }

    private void noticeResult(int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        // The message is handled on the thread of the Handler's Looper.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
