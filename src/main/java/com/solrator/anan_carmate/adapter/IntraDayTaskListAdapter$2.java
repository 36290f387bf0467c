/*
 * Receives the combined permission result for a task row. If it is granted, the code requests the
 * user's unread messages on the io scheduler, observes on the main thread, maps the response
 * through YvmErrorFunction and subscribes IntraDayTaskListAdapter$2$1, which opens the task
 * screen. If it is denied, the code shows a short toast saying location permission is missing.
 */
package com.solrator.anan_carmate.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class IntraDayTaskListAdapter$2 implements Action1 {
    final IntraDayTaskListAdapter adapter;
    final boolean showResults;
    final int position;

    IntraDayTaskListAdapter$2(IntraDayTaskListAdapter adapter, boolean showResults, int position) {
        this.adapter = adapter;
        this.showResults = showResults;
        this.position = position;
    }

    @Override
    public void call(Object granted) {
        // The emission is unboxed in onPermissionResult, so a null value would fail there.
        onPermissionResult((Boolean)granted);
    }

    public void onPermissionResult(Boolean granted){
        if(granted) {
            adapter.netService.getUnreadMsg(UserInfoUtil.getInstance().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new YvmErrorFunction<>((Activity)adapter.context)).subscribe(new IntraDayTaskListAdapter$2$1(this, (Activity)adapter.context));
        } else {
            Toast.makeText(adapter.context, "没有定位权限", Toast.LENGTH_SHORT).show();
        }

    }


}
