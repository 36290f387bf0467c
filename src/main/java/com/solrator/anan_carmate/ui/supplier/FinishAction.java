/*
 * RxJava action that finishes the location picker each time it is called; the click stream's Void
 * value is ignored.
 */
package com.solrator.anan_carmate.ui.supplier;

import rx.functions.Action1;

class FinishAction implements Action1<Void> {

    final SelectLocationActivity activity;

    FinishAction(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.finish();
    }
}
