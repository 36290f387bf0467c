/*
 * Supplies the completeness check handed to ViewUtil.bindTextViews; it only returns
 * isFormComplete, so changing the required fields means changing that method.
 */
package com.solrator.anan_carmate.ui.maintenance;

import com.solrator.anan_carmate.utils.ViewUtil;

class MaintApplyActivity$9 implements ViewUtil.Checker {
    final MaintApplyActivity activity;

    MaintApplyActivity$9(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean check() {
        return this.activity.isFormComplete();
    }
}
