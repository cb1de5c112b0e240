// Stand-in for the Mapbox Maps SDK for Android 9.x (com.mapbox.mapboxsdk.Mapbox): the SDK's native
// renderer cannot load here, so this keeps only the access token the app gives it.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox INSTANCE;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (INSTANCE == null || (accessToken != null && !accessToken.equals(INSTANCE.accessToken))) {
            INSTANCE = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return INSTANCE;
    }
}
