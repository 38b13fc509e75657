/*
 * Called by MCApi.init synchronously, once, before init returns.
 */
package com.weldatra.open;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
