// Stand-in for Sponge's DefaultImageClickHandler (not served by any registry here): a tapped
// picture opens full size in whatever app views images.
package com.github.xiaogegechen.library.expansion;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

public class DefaultImageClickHandler {

    private final Application mApplication;

    public DefaultImageClickHandler(Application application) {
        this.mApplication = application;
    }

    public void onImageClick(String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(source), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mApplication.startActivity(intent);
        } catch (Exception ignored) {
            // nothing can show it
        }
    }
}
