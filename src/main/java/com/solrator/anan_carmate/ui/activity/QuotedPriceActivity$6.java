/*
 * Receives the task fetched by loadTask. A non-null task becomes the activity's draft. When its
 * state is 6, 7, 8 or 9, its service location, price and photos are copied into the form. Errors
 * are logged and passed to NetUtil.handleError.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.QuotTaskData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;

import java.util.List;

import rx.Subscriber;

class QuotedPriceActivity$6 extends Subscriber
{
    final QuotedPriceActivity activity;


    QuotedPriceActivity$6(QuotedPriceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        LogUtil.log((new StringBuilder()).append("getData\u67E5\u8BE2\u4EFB\u52A1\u5217\u8868\u5931\u8D25,\u539F\u56E0").append(throwable.toString()).toString());
        NetUtil.handleError(throwable, activity);
    }

    @Override
    public void onNext(Object obj)
    {
        onTaskLoaded((QuotTaskData)obj);
    }

    public void onTaskLoaded(QuotTaskData taskData)
    {
        // A null task leaves the existing draft and the form unchanged.
        if (taskData != null)
        {
            activity.draftTask = taskData;
            LogUtil.log("jsx");
            // For any other state only the draft is replaced, so the form stays blank.
            if (activity.draftTask.getTaskState() == 6 || activity.draftTask.getTaskState() == 7 || activity.draftTask.getTaskState() == 8 || activity.draftTask.getTaskState() == 9)
            {
                if (activity.draftTask.getServiceLocation() != null)
                {
                    // serviceLocation is the field that isFormValid and submitQuote read, so it is
                    // set together with the label.
                    activity.serviceLocation = activity.draftTask.getServiceLocation();
                    activity.websiteView.setText(activity.draftTask.getServiceLocation().getLocationName());
                }
                // Setting the text fires the price watcher, which parses the field back into the
                // draft and rechecks submit; for example, a quotation of 120.0 is shown as
                // "120.0".
                activity.priceEdit.setText((new StringBuilder()).append(activity.draftTask.getQuotation()).append("").toString());
                List<ImgData> list = activity.draftTask.getQuotationPhotos();
                activity.pictureCtrl.addImages(list);
            }
        }
    }
}
