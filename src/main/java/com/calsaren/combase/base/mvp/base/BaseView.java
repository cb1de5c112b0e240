/*
 * Calls a presenter can make on its view: loading indicator, error state, toast messages and a
 * Context.
 */
package com.calsaren.combase.base.mvp.base;

import android.content.Context;

/**
 * === View层的基类 === <br>
 */
public interface BaseView {

    void showLoading(boolean openLoading, String title);

    void showErr();

    void hideLoading();

    void showToast(String message);

    Context getContext();

}
