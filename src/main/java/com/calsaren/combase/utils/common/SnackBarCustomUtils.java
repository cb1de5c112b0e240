package com.calsaren.combase.utils.common;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message shown at the bottom of a screen, as a Snackbar on the given view.
 * Use: SnackBarCustomUtils.with(view).setToastMessage("...").showAsToast();
 */
public class SnackBarCustomUtils {

    private final View mView;
    private String mMessage;

    private SnackBarCustomUtils(View view) {
        this.mView = view;
    }

    public static SnackBarCustomUtils with(View view) {
        return new SnackBarCustomUtils(view);
    }

    public SnackBarCustomUtils setToastMessage(String message) {
        this.mMessage = message;
        return this;
    }

    /**
     * Shows the message for a short time; without a view or a message it falls back to a toast or
     * does nothing.
     */
    public void showAsToast() {
        if (mMessage == null || mMessage.isEmpty()) {
            return;
        }
        if (mView == null) {
            ToastUtils.showShort(mMessage);
            return;
        }
        Snackbar.make(mView, mMessage, Snackbar.LENGTH_SHORT).show();
    }
}
