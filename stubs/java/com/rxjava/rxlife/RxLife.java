// Stand-in for RxLife (com.rxjava.rxlife, served by no registry here): binds an Observable to a
// LifecycleOwner so that it is disposed when the owner is destroyed. Use: observable.as(RxLife.as(owner)).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /**
     * The owner is required: subscribing through a null owner throws NullPointerException.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
