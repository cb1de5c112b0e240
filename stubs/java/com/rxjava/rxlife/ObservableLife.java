// Stand-in for RxLife's com.rxjava.rxlife.ObservableLife: what RxLife.as(owner) turns an
// Observable into; subscribing also watches the owner and disposes on its ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * Subscribes the upstream through a lambda observer and, on the main thread, adds a lifecycle
 * watcher that disposes it on ON_DESTROY; completion or error removes the watcher, and an already
 * destroyed owner gets a disposed Disposable without subscribing.
 */
public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposables.disposed();
        }
        LifecycleEventObserver[] watcher = new LifecycleEventObserver[1];
        Runnable unwatch = () -> onMain(() -> owner.getLifecycle().removeObserver(watcher[0]));
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, e -> {
            unwatch.run();
            onError.accept(e);
        }, unwatch::run, Functions.emptyConsumer());
        watcher[0] = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observer.dispose();
                source.getLifecycle().removeObserver(watcher[0]);
            }
        };
        onMain(() -> {
            if (!observer.isDisposed()) {
                owner.getLifecycle().addObserver(watcher[0]);
            }
        });
        upstream.subscribe(observer);
        return observer;
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
