// Stand-in for Sponge's DefaultURLClickHandler (not served by any registry here): a tapped link
// opens in the browser.
package com.github.xiaogegechen.library.expansion;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

public class DefaultURLClickHandler {

    private final Application mApplication;

    public DefaultURLClickHandler(Application application) {
        this.mApplication = application;
    }

    public void onUrlClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mApplication.startActivity(intent);
        } catch (Exception ignored) {
            // nothing can show it
        }
    }
}
