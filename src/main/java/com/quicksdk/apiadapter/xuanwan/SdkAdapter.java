/*
 * Connects QuickSDK's adapter interface to the MCApiFactory channel API for startup and shutdown.
 * init reads three AppConfig values, passes them to initTestParams, then calls init with an
 * observer that maps the result code to initSuccessed or initFailed. exit works the same way with
 * an exit observer. The helper methods forward to QuickSDK's notifiers only when one is
 * registered. An exception thrown during setup is reported to ExCollector and turned into a
 * failure notification.
 */
package com.quicksdk.apiadapter.xuanwan;

import android.app.Activity;
import android.util.Log;

import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPSDKInitResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.MCApiFactory;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    /**
     * Uses the same tag as ActivityAdapter, so log output from both adapters can be filtered
     * together.
     */
    static String TAG = ActivityAdapter.TAG;

    /**
     * The JVM builds the nested holder class on the first getInstance call, so exactly one
     * SdkAdapter is created lazily without explicit locking.
     */
    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {}
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * This field is private and never reassigned in this class, so isShowExitDialog always reports
     * true.
     */
    private boolean showExitDialog=true;
    IGPExitObsv exitObserver;
    /**
     * The stack trace is collected into a string so that it goes to Log.e as one entry between the
     * begin and end markers.
     */
    public static void printThrowableInfo(Throwable t) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        Log.e(TAG, sw.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try{
            exitObserver=new IGPExitObsv() {
                @Override
                public void onExitFinish(GPExitResult gpExitResult) {
                    Log.e(TAG,"-------"+gpExitResult.mResultCode);
                    // Only code -2 sends a success notification. Any other code is logged and
                    // ignored, so the exit notifier is not called for it.
                    switch(gpExitResult.mResultCode) {
                        //退出成功
                        case -2:
                            exitSuccessed();
                            break;
                        default:
                            break;
                    }
                }
            };
            MCApiFactory.getMCApi().exit(activity,exitObserver);

        }catch (Exception e){
            // This only catches errors thrown synchronously while the exit call is being set up.
            // Results that arrive later through the observer never reach this block.
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    public void exitFailed(String result){
        Log.e(TAG, "exit failed :" + result);
        // The null check lets exit finish when no notifier is registered. A null result is passed
        // on as an empty string.
        if(QuickSDK.getInstance().getExitNotifier()!=null)
            QuickSDK.getInstance().getExitNotifier().onFailed(result==null?"":result,"");
    }

    public void exitFailed(Throwable t){
        Log.e(TAG, "exit failed");
        printThrowableInfo(t);
        if(QuickSDK.getInstance().getExitNotifier()!=null)
            QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(),"");
    }

    public void exitSuccessed(){
        Log.d(TAG, "exit successed");
        if(QuickSDK.getInstance().getExitNotifier()!=null)
            QuickSDK.getInstance().getExitNotifier().onSuccess();
    }


    @Override
    public String getChannelSdkVersion() {
        return "1.6";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    private IGPSDKInitObsv initObserver;
    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
        try {
            AppConfig app = AppConfig.getInstance();
            String game_id = app.getConfigValue("game_id");
            String game_name = app.getConfigValue("game_name");
            String app_id = app.getConfigValue("app_id");
            initObserver = new IGPSDKInitObsv() {
                @Override
                public void onInitFinish(GPSDKInitResult gpSdkInitResult) {
                    Log.d(TAG,"--"+gpSdkInitResult.mInitErrCode);
                    // For example, code 1 leads to initSuccessed and then onSuccess. Codes -2, -1
                    // and -3 each call initFailed with their own message. Any other code notifies
                    // nothing.
                    switch(gpSdkInitResult.mInitErrCode) {

                        case 1:
                            initSuccessed();
                            break;

                        case -2:
                            initFailed("SDK需要更新");
                            break;

                        case -1:
                            initFailed("配置错误");
                            break;

                        case -3: //网络错误
                            initFailed("网络错误");
                            break;

                        default:
                            break;
                    }
                }
            };

            // initTestParams runs before init, with the three config values after two fixed
            // leading arguments.
            MCApiFactory.getMCApi().initTestParams("0", "自然注册", game_id, game_name, app_id);
            MCApiFactory.getMCApi().init(activity, initObserver);
        }catch (Exception e){
            // Failures in reading the config or calling the API are reported to ExCollector with
            // the INIT node and then passed to the init notifier.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }


    }

    public void initFailed(String result){
        Log.e(TAG, "init failed:" + result);
        if(QuickSDK.getInstance().getInitNotifier()!=null)
            QuickSDK.getInstance().getInitNotifier().onFailed(result==null?"":result,"");
    }
    public void initFailed(Throwable t){

        Log.e(TAG, "init failed");
        printThrowableInfo(t);
        if(QuickSDK.getInstance().getInitNotifier()!=null)
            QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(),"");
    }
    public void initSuccessed(){
        Log.d(TAG, "init successed");
        // As with the failure paths, success is dropped silently when no init notifier is
        // registered.
        if(QuickSDK.getInstance().getInitNotifier()!=null)
            QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }
}
