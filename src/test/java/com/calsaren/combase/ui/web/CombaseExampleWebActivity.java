package com.calsaren.combase.ui.web;

import com.calsaren.combase.base.common.BaseCommonWebViewActivity;
import com.calsaren.combase.net.BaseUrl;

/**
 * The README's example of a web page screen: a page of the backend replacement server whose JS reaches the
 * app through window.android (goToFinishPage, goToCallPhone, onCallSystemCamera, onCallSystemPictureSingle,
 * onCallSystemPictureMultiple).
 */
public class CombaseExampleWebActivity extends BaseCommonWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return BaseUrl.baseUrl + "web/bridge-demo.html";
    }

    @Override
    protected void initAgentWebComplete() {
        onStartLoadingAgentWeb(false);
    }
}
