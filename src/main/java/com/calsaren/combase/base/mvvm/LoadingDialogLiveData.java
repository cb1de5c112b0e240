/*
 * Event source for loading-dialog state that reuses one LoadingDialogBean: each setValue
 * overwrites its fields and posts the same instance again. For example, setValue(true) posts show,
 * cancellable, "".
 */
package com.calsaren.combase.base.mvvm;

import com.calsaren.combase.event.SingleLiveEvent;

public class LoadingDialogLiveData<T> extends SingleLiveEvent<T> {

    private LoadingDialogBean mDialogBean = new LoadingDialogBean();

    public void setValue(boolean isShow) {
        setValue(isShow, "");
    }

    public void setValue(boolean isShow, String msg) {
        setValue(isShow, true, msg);
    }

    public void setValue(boolean isShow, boolean isCancellable, String msg) {
        mDialogBean.setShow(isShow);
        mDialogBean.setCancellable(isCancellable);
        mDialogBean.setMsg(msg);

        // Observers receive the shared bean cast to T, so T has to be LoadingDialogBean or a
        // supertype of it.
        setValue((T) mDialogBean);
    }

}
