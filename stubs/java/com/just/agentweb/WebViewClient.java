// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb is served by no registry here): the page client
// screens extend. http(s) links load in the page; another scheme (tel:, mailto:, an app's own) is handled as the
// AgentWeb that uses this client says (see AgentWeb.CommonBuilder.setOpenOtherPageWays / interceptUnkownUrl).
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || agentWeb == null) {
            return false;
        }
        return agentWeb.openOtherPage(request.getUrl());
    }
}
