/*
 * Adapts a Consumer<Throwable> so subscribers receive an ErrorInfo instead. accept converts
 * through ErrorInfo.getErrorInfo and skips onError when the result is null.
 */
package com.calsaren.combase.net.error;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {

    void onError(ErrorInfo errorInfo)throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception{
        ErrorInfo errorInfo = ErrorInfo.getErrorInfo(throwable);
        if(errorInfo != null){
            this.onError(errorInfo);
        }
    }
}
