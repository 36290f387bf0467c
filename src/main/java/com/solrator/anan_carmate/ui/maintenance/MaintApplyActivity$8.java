/*
 * Opens the business-type list dialog over tvBusinessType when that field is tapped. If the
 * options from loadContentData are still null or empty, for example because that request failed or
 * has not finished, only a toast is shown.
 */
package com.solrator.anan_carmate.ui.maintenance;

import android.view.View;

import com.solrator.anan_carmate.utils.ToastUtil;

class MaintApplyActivity$8 implements View.OnClickListener {
    final MaintApplyActivity activity;

    MaintApplyActivity$8(final MaintApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.contentDatas == null || this.activity.contentDatas.size() < 1) {
            ToastUtil.show(this.activity, "\u672a\u80fd\u4ece\u670d\u52a1\u5668\u83b7\u53d6\u4e1a\u52a1\u7c7b\u578b\u6570\u636e");
        } else {
            this.activity.contentListDialog.showContentList(this.activity.contentDatas, this.activity.tvBusinessType);
        }
    }
}
