package com.solrator.anan_carmate.ui.maintenance;

import com.solrator.anan_carmate.net.NetUtil;

class MaintApplyActivity$2$1 implements NetUtil.OnErrorHandler {
    final MaintApplyActivity$2 subscriber;

    MaintApplyActivity$2$1(final MaintApplyActivity$2 subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }

    /**
     * Ignore and retry both mark the draft as pending, so leaving the screen then asks before
     * discarding it.
     */
    @Override
    public boolean onIgnore() {
        this.subscriber.activity.editPending = true;
        return true;
    }

    @Override
    public boolean onRetry() {
        this.subscriber.activity.editPending = true;
        return true;
    }
}
