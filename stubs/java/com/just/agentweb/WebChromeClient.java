// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient: the browser-chrome client screens extend; it moves the
// AgentWeb's top progress indicator as the page loads.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    View indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            indicator.setPivotX(0f);
            indicator.setScaleX(newProgress / 100f);
        }
    }
}
