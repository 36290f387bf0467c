/*
 * Error callbacks for the submit request in TaskResultsActivity$29, given to NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.net.NetUtil;

class TaskResultsActivity$29$1 implements NetUtil.OnErrorHandler {
    final TaskResultsActivity$29 outer;

    TaskResultsActivity$29$1(TaskResultsActivity$29 submitSubscriber) {
        this.outer = submitSubscriber;
    }

    /**
     * Both failure callbacks set hasUnsaved after a failed submit. onHttpError leaves the flag
     * unchanged.
     */
    @Override
    public boolean onTimeout() {
        // A successful submit in TaskResultsActivity$29 clears this same flag, and the dialog
        // handler TaskResultsActivity$4 sets it as well.
        this.outer.activity.hasUnsaved = true;
        return true;
    }

    @Override
    public boolean onConnectFailed() {
        this.outer.activity.hasUnsaved = true;
        return true;
    }

    @Override
    public boolean onHttpError() {
        return true;
    }
}
