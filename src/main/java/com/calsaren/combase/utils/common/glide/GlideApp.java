package com.calsaren.combase.utils.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide for this app (what glide-compiler would generate from AppCustomGlideModule;
 * written by hand because GlideRequest/GlideRequests are checked in).
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * The Glide singleton, set up with AppCustomGlideModule's options.
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }
}
