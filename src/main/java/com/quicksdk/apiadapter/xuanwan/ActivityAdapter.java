/*
 * Resolves names against the context that MCApi.init stored, so it needs init to have run; before
 * that getContext is null and the lookup throws.
 */
package com.quicksdk.apiadapter.xuanwan;

import android.content.Context;

import com.weldatra.open.MCApiFactory;

public class ActivityAdapter {
    public static String TAG = "channel.xuanwan";

    /**
     * The id of a resource by name in the app that the platform API was initialised with; 0 when it lacks one.
     */
    public static int getResId(String name, String type) {
        Context context = MCApiFactory.getMCApi().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
