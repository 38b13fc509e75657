/*
 * Holds MCApi.init's outcome: 1 on success, -1 on an empty parameter.
 */
package com.weldatra.open;

public class GPSDKInitResult {
    public int mInitErrCode;
}
