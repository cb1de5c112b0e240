/*
 * Value object for a loading-dialog request: whether to show the dialog, whether the user can
 * cancel it, and its message. Every shorter constructor funnels into the three-argument one,
 * defaulting cancellable to true and the message to "". For example, new LoadingDialogBean(false)
 * means hide, cancellable, "".
 */
package com.calsaren.combase.base.mvvm;

public class LoadingDialogBean {

    private boolean isShow;
    private String msg;
    private boolean isCancellable;

    public LoadingDialogBean() {
        this(true, true);
    }

    public LoadingDialogBean(boolean isShow) {
        this(isShow, true);
    }

    public LoadingDialogBean(boolean isShow, String msg) {
        this(isShow, true, msg);
    }

    public LoadingDialogBean(boolean isShow, boolean isCancellable) {
        this(isShow, isCancellable, "");
    }

    public LoadingDialogBean(boolean isShow, boolean isCancellable, String msg) {
        this.isShow = isShow;
        this.isCancellable = isCancellable;
        this.msg = msg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCancellable() {
        return isCancellable;
    }

    public void setCancellable(boolean cancellable) {
        isCancellable = cancellable;
    }

    @Override
    public String toString() {
        // The boolean cancellable flag is printed inside quotes, unlike isShow.
        return "LoadingDialogBean{" +
                "isShow=" + isShow +
                ", msg='" + msg + '\'' +
                ", isCancellable='" + isCancellable + '\'' +
                '}';
    }
}
