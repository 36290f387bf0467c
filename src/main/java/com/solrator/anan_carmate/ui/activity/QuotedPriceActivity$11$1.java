/*
 * Error callbacks used when a quote submission fails. A failed connection or a timeout marks the
 * activity as having unsaved changes, so leaving it then asks whether to save; an HTTP error
 * leaves that flag alone. Each callback returns true.
 */
package com.solrator.anan_carmate.ui.activity;

import com.solrator.anan_carmate.net.NetUtil;

class QuotedPriceActivity$11$1
    implements NetUtil.OnErrorHandler
{
    final QuotedPriceActivity$11 subscriber;

    @Override
    public boolean onConnectFailed()
    {
        subscriber.activity.hasUnsavedChanges = true;
        return true;
    }

    @Override
    public boolean onTimeout()
    {
        subscriber.activity.hasUnsavedChanges = true;
        return true;
    }

    @Override
    public boolean onHttpError()
    {
        return true;
    }

    QuotedPriceActivity$11$1(QuotedPriceActivity$11 subscriber)
    {
        this.subscriber = subscriber;
    }
}
