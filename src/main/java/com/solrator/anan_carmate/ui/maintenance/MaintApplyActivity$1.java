/*
 * Receives the business-type options loaded at startup and stores them in the activity's
 * contentDatas, where the business-type click handler reads them. A failed load is reported
 * through NetUtil.showError and leaves contentDatas as it was.
 */
package com.solrator.anan_carmate.ui.maintenance;

import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.net.NetUtil;

import java.util.List;

import rx.Subscriber;

class MaintApplyActivity$1 extends Subscriber<List<ContentData>> {
    final MaintApplyActivity activity;

    MaintApplyActivity$1(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(final List<ContentData> list) {
        this.setContentDatas(list);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable t) {
        NetUtil.showError(t, this.activity);
    }

    /**
     * Replaces the list outright; an empty list is stored as is and later makes the business-type
     * tap show a toast instead of opening the list.
     */
    public void setContentDatas(final List<ContentData> list) {
        this.activity.contentDatas = list;
    }
}
