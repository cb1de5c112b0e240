package com.calsaren.combase.net;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;

import io.reactivex.Observable;

import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Requests run on RxJava's io threads and answer on the (paused) main looper: run it until done. */
final class NetWait {

    private NetWait() {
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A request through the app's RxHttpWrapperBaseUtils, as its screens send one: the parsed answer. */
    static <T> Response<?> request(Observable<Response<T>> observable, LifecycleOwner owner) throws InterruptedException {
        AtomicReference<Response<?>> answer = new AtomicReference<>();
        RxHttpWrapperBaseUtils.commonBaseRxHttp(observable, owner, new RxHttpCallBack() {
            @Override
            public <R> void onSubscribe(Response<R> response) {
                answer.set(response);
            }

            @Override
            public void onError(ErrorInfo error) {
                throw new AssertionError(error.toString());
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
