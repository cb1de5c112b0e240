package com.calsaren.combase.base.mvp.base;

/**
 * === 抽象V层的接口 === <br>
 * Class - 泛型V：View的接口类型
 */
public interface Presenter<V> {
    //绑定view，一般在初始化中调用该方法
    void attachView(V view);

    //断开view，一般在onDestroy中调用
    void detachView();
}
