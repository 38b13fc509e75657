// Stand-in for the host framework's error collector: it logs what a channel reports.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable t, ExNode node) {
        Log.e("ExCollector", "error at " + node, t);
    }
}
