/*
 * Static helpers that build an AgentWeb page inside a given ViewGroup and then drive it. Every
 * initAgentWeb and initAgentWebNoIndicator overload passes null for the settings it wants
 * defaulted and ends in the nine-argument initBaseAgentWeb. That method fills in the defaults,
 * builds the view and starts loading the url. It then optionally locks scrolling and clears the
 * web cache. The other methods take the AgentWeb it returns and forward JS calls, reloads, key
 * events, scroll settings and lifecycle events to it, doing nothing when that instance is null,
 * except onRefreshAgentWeb.
 */
package com.calsaren.combase.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.ObjectUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * @说明 AgentWeb 工具类： WebView的增强，支持进度条显示，权限处理，下载处理等
 */
public class AgentWebUtils {
    /**
     * Indicator colour used when a caller passes null for indicatorColor. It is kept as a boxed
     * Integer to match the nullable parameters it replaces.
     */
    private static Integer DefaultIndicatorColor = Color.rgb(1, 183, 222);
    /**
     * Indicator height used when indicatorHeight is null.
     */
    private static Integer DefaultIndicatorHeight = 2; //dp

    /**
     * 有进度条的方式初始化
     */
    public static AgentWeb initAgentWeb(Activity mActivity, String url, ViewGroup mRootView) {
        return initBaseAgentWeb(mActivity, url, null, null, mRootView, null, null, null);
    }

    public static AgentWeb initAgentWeb(boolean isCanScroll, Activity mActivity, String url, ViewGroup mRootView) {
        return initBaseAgentWeb(isCanScroll, mActivity, url, null, null, mRootView, null, null, null);
    }

    /**
     * 去掉进度条的方式初始化
     */
    public static AgentWeb initAgentWebNoIndicator(Activity mActivity, String url, ViewGroup mRootView) {
        // Passes a fully transparent colour (alpha 0) and height 0 rather than null, so the
        // defaults are not substituted and the indicator is still configured but shows nothing.
        return initBaseAgentWeb(mActivity, url, Color.argb(0, 255, 255, 255), 0, mRootView, null, null, null);
    }

    public static AgentWeb initAgentWebNoIndicator(boolean isCanScroll, Activity mActivity, String url, ViewGroup mRootView) {
        return initBaseAgentWeb(isCanScroll, mActivity, url, Color.argb(0, 255, 255, 255), 0, mRootView, null, null, null);
    }

    public static AgentWeb initAgentWeb(Activity mActivity, String url, Integer indicatorColor, Integer indicatorHeight, ViewGroup mRootView) {
        return initBaseAgentWeb(mActivity, url, indicatorColor, indicatorHeight, mRootView, null, null, null);
    }

    /**
     * 自定义webViewClient初始化
     */
    public static AgentWeb initAgentWeb(Activity mActivity, String url, ViewGroup mRootView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        return initBaseAgentWeb(mActivity, url, null, null, mRootView, null, webViewClient, webChromeClient);
    }

    public static AgentWeb initAgentWeb(boolean isCanScroll, Activity mActivity, String url, ViewGroup mRootView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        return initBaseAgentWeb(isCanScroll, mActivity, url, null, null, mRootView, null, webViewClient, webChromeClient);
    }

    /**
     * 自定义布局参数初始化
     *
     * @param mActivity
     * @param url
     * @param mRootView
     * @param agentWebParams
     */
    public static AgentWeb initAgentWeb(Activity mActivity, String url, ViewGroup mRootView, ViewGroup.LayoutParams agentWebParams) {
        return initBaseAgentWeb(mActivity, url, null, null, mRootView, agentWebParams, null, null);
    }

    public static AgentWeb initAgentWeb(Activity mActivity, String url, ViewGroup mRootView, ViewGroup.LayoutParams agentWebParams, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        return initBaseAgentWeb(mActivity, url, null, null, mRootView, agentWebParams, webViewClient, webChromeClient);
    }

    public static AgentWeb initBaseAgentWeb(Activity mActivity, String url, Integer indicatorColor, Integer indicatorHeight, ViewGroup mRootView, ViewGroup.LayoutParams agentWebParams, WebViewClient webViewClient, WebChromeClient clientChrome) {
        // Overloads without the boolean land here, which fixes isCanScroll to true, so their pages
        // keep normal scrolling.
        return initBaseAgentWeb(true, mActivity, url, indicatorColor, indicatorHeight, mRootView, agentWebParams, webViewClient, clientChrome);
    }

    public static AgentWeb initBaseAgentWeb(boolean isCanScroll, Activity mActivity, String url, Integer indicatorColor, Integer indicatorHeight, ViewGroup mRootView, ViewGroup.LayoutParams agentWebParams, WebViewClient webViewClient, WebChromeClient clientChrome) {
        // Each null argument gets a default: the static colour and height, and MATCH_PARENT in
        // both directions for layout. For example, initAgentWeb(activity, url, root) ends with
        // colour rgb(1, 183, 222), height 2 and a full-size web view.
        if (indicatorColor == null) {
            indicatorColor = DefaultIndicatorColor;
        }
        if (indicatorHeight == null) {
            indicatorHeight = DefaultIndicatorHeight;
        }
        if (agentWebParams == null) {
            agentWebParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        AgentWeb.CommonBuilder builder = AgentWeb.with(mActivity)
                .setAgentWebParent(mRootView, agentWebParams)
                .useDefaultIndicator(indicatorColor, indicatorHeight);
        // Custom clients are set only when given; otherwise the builder keeps whatever clients it
        // uses by default.
        if (clientChrome != null)
            builder.setWebChromeClient(clientChrome);
        if (webViewClient != null)
            builder.setWebViewClient(webViewClient);
        // The chain applies a strict security check, asks before opening other pages and
        // intercepts unknown URLs. It then creates the view and calls go(url), so loading starts
        // before the scroll lock and cache clearing below run.
        AgentWeb mAgentWeb = builder
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // This must follow creation because setNoSlidingToAgentWeb reads the WebView from the
        // built instance.
        if (!isCanScroll) {
            setNoSlidingToAgentWeb(mAgentWeb);
        }
        if (mAgentWeb != null) {
            // clearWebCache runs on every newly built instance, right after go(url) was issued.
            clearCache(mAgentWeb);
        }
        return mAgentWeb;
    }

    /**
     * Android 调用页面上的 JS 方法
     */
    public static void quickCallJsMethod(AgentWeb mAgentWeb, String method) {
        // ObjectUtils.isEmpty treats both null and "" as empty, so either makes the call a no-op.
        if (ObjectUtils.isEmpty(method)) {
            return;
        }
        if (mAgentWeb != null) {
            //android 调用Js
            mAgentWeb.getJsAccessEntrace().quickCallJs(method);
        }
    }

    /**
     * The varargs are handed to quickCallJs as the arguments of the JS function named by method.
     */
    public static void quickCallJsMethod(AgentWeb mAgentWeb, String method, String... params) {
        if (ObjectUtils.isEmpty(method)) {
            return;
        }
        if (mAgentWeb != null) {
            //android 调用Js
            mAgentWeb.getJsAccessEntrace().quickCallJs(method, params);
        }
    }

    /**
     * 注入名为 android 的 JS 接口对象，页面可通过 window.android.xxx() 调用其 @JavascriptInterface 方法
     */
    public static void quickJsCallAndroidMethod(AgentWeb mAgentWeb, Object object) {
        // The object is only registered when an instance exists; a null AgentWeb silently skips
        // the injection.
        if (mAgentWeb != null) {
            //JS调用android
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", object);
        }
    }

    /**
     * 刷新加载
     */
    public static void onRefreshAgentWeb(AgentWeb mAgentWeb, String url) {
        // Reloads by calling loadUrl directly on the underlying WebView; an empty or null url does
        // nothing.
        if (ObjectUtils.isEmpty(url)) {
            return;
        }
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
    }


    /**
     * 使web页面不能滑动
     */
    public static void setNoSlidingToAgentWeb(AgentWeb mAgentWeb) {
        if (mAgentWeb == null) {
            return;
        }
        // Scrolling is suppressed in three ways: the view is not a scroll container, both scroll
        // bars are hidden, and any scroll that still happens is undone.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every scroll change snaps the position back to the origin, so content cannot
                // stay scrolled even when touch or page script moves it.
                webView.scrollTo(0, 0);
            }
        });
    }

    /**
     * 设置过度滚动模式
     *
     * @param disableOverScroll true 则关闭过度滚动，false 则始终允许
     */
    public static void setWebViewOverScrollMode(AgentWeb mAgentWeb, boolean disableOverScroll) {
        if (mAgentWeb == null) {
            return;
        }
        // true maps to OVER_SCROLL_NEVER and false to OVER_SCROLL_ALWAYS; this helper offers no
        // way to choose OVER_SCROLL_IF_CONTENT_SCROLLS.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(disableOverScroll ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
    }

    /**
     * 逐层返回
     *
     * @param keyCode
     * @param event
     */
    public static boolean handleKeyEvent(AgentWeb mAgentWeb, int keyCode, KeyEvent event) {
        // Returns false when there is no instance, otherwise whatever AgentWeb.handleKeyEvent
        // reports. The caller can fall back to its own key handling when the result is false.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    /**
     * Web页面生命周期
     */
    public static void onPauseAgentWeb(AgentWeb mAgentWeb) {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    public static void onResumeAgentWeb(AgentWeb mAgentWeb) {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    /**
     * The instance should not be used through these helpers after onDestroy has been forwarded.
     */
    public static void onDestroyAgentWeb(AgentWeb mAgentWeb) {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Needs only a Context, so it can run without an AgentWeb instance, unlike clearCache below.
     */
    public static void clearDiskCache(Context context) {
        //清除磁盘缓存
        AgentWebConfig.clearDiskCache(context);
    }

    /**
     * 清除 Web 缓存
     */
    public static void clearCache(AgentWeb mAgentWeb) {
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
        }
    }
}
