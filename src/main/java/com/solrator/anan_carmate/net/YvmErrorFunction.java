/*
 * Identity step for an Rx chain: each value passes through unchanged, and the given activity is
 * not kept.
 */
package com.solrator.anan_carmate.net;

import android.app.Activity;

import rx.functions.Func1;

public class YvmErrorFunction<T> implements Func1<T, T> {
    public YvmErrorFunction(Activity activity) {

    }

    // Passes the response through unchanged
    @Override
    public T call(T t) {
        return t;
    }
}
