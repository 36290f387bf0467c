/*
 * Receives the result of submitting a quote. onNext passes the response to handleSubmitResult. On
 * error code 0 that clears the unsaved flag, sets result 100 and closes the activity; otherwise it
 * shows the server's message, or a fixed toast when the response is null. onError logs the failure
 * and hands it to NetUtil with QuotedPriceActivity$11$1, which may mark the edit as unsaved.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;

class QuotedPriceActivity$11 extends YvmSubscriber
{
    final QuotedPriceActivity activity;

    QuotedPriceActivity$11(QuotedPriceActivity quotedPriceActivity, Activity hostActivity)
    {
        super(hostActivity);
        activity = quotedPriceActivity;
    }

    @Override
    public void onNext(Object obj)
    {
        handleSubmitResult((CommonRespData)obj);
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        super.onError(throwable);
        LogUtil.log((new StringBuilder()).append("\u62A5\u4EF7\u5931\u8D25,\u539F\u56E0").append(throwable.toString()).toString());
        NetUtil.handleError(throwable, activity, new QuotedPriceActivity$11$1(this));
    }

    public void handleSubmitResult(CommonRespData commonrespdata)
    {
        // The base class's onNext runs for every response, including a null one, before the result
        // is checked.
        super.onNext(commonrespdata);
        if (commonrespdata != null)
        {
            if (commonrespdata.getErrCode() == 0)
            {
                ToastUtil.show(activity, "\u62A5\u4EF7\u63D0\u4EA4\u6210\u529F");
                // Clearing the flag stops a later back press from prompting to save, and the
                // caller receives result code 100 when the quote is accepted.
                activity.hasUnsavedChanges = false;
                activity.setResult(100);
                activity.finish();
            } else
            {
                ToastUtil.show(activity, commonrespdata.getErrMsg());
            }
        } else
        {
            ToastUtil.show(activity, "\u62A5\u4EF7\u63D0\u4EA4\u5931\u8D25");
        }
    }

}
