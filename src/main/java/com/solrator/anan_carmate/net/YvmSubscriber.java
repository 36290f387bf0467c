/*
 * Base subscriber that shows NetErrorDialog's progress indicator when a subscription starts and
 * hides it on each item or on error; subclasses overriding onNext or onError must call super for
 * it to be hidden.
 */
package com.solrator.anan_carmate.net;

import android.app.Activity;

import rx.Subscriber;

public abstract class YvmSubscriber<T> extends Subscriber<T> {

    private Activity activity;

    public YvmSubscriber(Activity context) {
        this.activity = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        NetErrorDialog.showProgress(activity);
    }

    @Override
    public void onNext(T object) {
        NetErrorDialog.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        NetErrorDialog.dismissProgress();
    }
}
