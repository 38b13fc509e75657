/*
 * Holds the parameters set by initTestParams and the context stored by init; ActivityAdapter and
 * MCHConstant read that context through MCApiFactory's single instance. Calls need an order:
 * initTestParams before init, so that the check passes, and init before wxResult or any context
 * lookup. init and exit report only through the observer they are given.
 */
package com.weldatra.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldatra.paysdk.bean.pay.ShowPayTtpe;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * The platform API: the game's parameters, init, the exit dialog and the WeChat pay outcome.
 */
public class MCApi {
    /**
     * Null until init runs; later init calls replace it.
     */
    private Context context;
    private String promoteId;
    private String promoteAccount;
    private String gameId;
    private String gameName;
    private String appId;

    /**
     * Stores values as given with no checks; init later checks only gameId, gameName and appId.
     */
    public void initTestParams(String promoteId, String promoteAccount, String gameId, String gameName,
                               String appId) {
        this.promoteId = promoteId;
        this.promoteAccount = promoteAccount;
        this.gameId = gameId;
        this.gameName = gameName;
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public void init(Activity activity, IGPSDKInitObsv observer) {
        // Stored before the check, so even a failed init leaves the context set.
        context = activity;
        GPSDKInitResult result = new GPSDKInitResult();
        // isEmpty treats null and "" alike; for example, a null gameId gives -1 and initPayType is
        // skipped.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameName) || TextUtils.isEmpty(appId)) {
            result.mInitErrCode = -1;
        } else {
            ShowPayTtpe.initPayType(activity);
            result.mInitErrCode = 1;
        }
        // Reached in both branches, so the observer always hears exactly once.
        observer.onInitFinish(result);
    }

    public void exit(Activity activity, final IGPExitObsv observer) {
        View.OnClickListener okClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPExitResult result = new GPExitResult();
                // Only OK builds a result; cancel just dismisses, so the observer is never called
                // on cancel.
                result.mResultCode = -2;
                observer.onExitFinish(result);
            }
        };
        // The activity hosts the dialog, while its application context is what DialogUtil uses to
        // look resources up by name.
        DialogUtil.mch_alert_msg(activity, "退出", "确定要退出游戏吗？", activity.getApplicationContext(),
                "确定", "取消", okClick).show();
    }

    public void wxResult(String result) {
        // Any value other than exactly "0", null included, shows the failure toast; "0".equals
        // also avoids a NullPointerException on null.
        ToastUtil.show(context, "0".equals(result) ? "微信支付成功" : "微信支付失败");
    }
}
