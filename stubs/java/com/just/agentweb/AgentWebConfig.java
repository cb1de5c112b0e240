// Stand-in for AgentWeb's com.just.agentweb.AgentWebConfig: only its disk-cache clearing.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    /** Deletes the WebView's disk caches (the Chromium WebView keeps them under the app's cache folder). */
    public static void clearDiskCache(Context context) {
        if (context == null) return;
        deleteTree(new File(context.getCacheDir(), "org.chromium.android_webview"));
        deleteTree(new File(context.getCacheDir(), "WebView"));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }
}
