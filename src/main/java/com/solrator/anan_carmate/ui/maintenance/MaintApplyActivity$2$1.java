package com.solrator.anan_carmate.ui.maintenance;

import com.solrator.anan_carmate.net.NetUtil;

class MaintApplyActivity$2$1 implements NetUtil.OnErrorHandler {
    final MaintApplyActivity$2 subscriber;

    MaintApplyActivity$2$1(final MaintApplyActivity$2 subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public boolean onHttpError() {
        return true;
    }

    /**
     * A timeout or a failed connection marks the draft as pending, so leaving the screen then asks before
     * discarding it.
     */
    @Override
    public boolean onTimeout() {
        this.subscriber.activity.editPending = true;
        return true;
    }

    @Override
    public boolean onConnectFailed() {
        this.subscriber.activity.editPending = true;
        return true;
    }
}
