/*
 * Rx subscriber for the application-detail request that writes the outcome into the activity's
 * appData and then calls refreshViews. A value is stored as received, and an error clears appData.
 * Errors also pass through the base class and NetUtil.handleError first.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;

import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmSubscriber;
import com.solrator.anan_carmate.utils.LogUtil;
import com.google.gson.Gson;

class ApplicationDetailActivity$1 extends YvmSubscriber<VehAppData> {

  final ApplicationDetailActivity activity;

  /**
   * hostActivity goes to the YvmSubscriber constructor, and outer is the activity whose appData
   * and views this subscriber updates.
   */
  ApplicationDetailActivity$1(
      ApplicationDetailActivity outer, Activity hostActivity)
  {
    super(hostActivity);
    activity = outer;
  }


  @Override public void onNext(VehAppData vehAppData) {
    handleData(vehAppData);
  }

  @Override public void onCompleted() {

  }

  /**
   * appData is cleared before refreshViews, and refreshViews skips every manager when appData is
   * null, so sections filled by an earlier response keep their content after an error.
   */
  @Override public void onError(Throwable e) {
    super.onError(e);
    LogUtil.log("onError = " + e.getMessage());
    NetUtil.handleError(e, activity);
    activity.appData = null;
    activity.refreshViews();
  }
  /**
   * Calls the base onNext before storing the value, logs it as JSON, and treats a null value like
   * an error by clearing appData before the refresh.
   */
  public void handleData(VehAppData vehAppData){
    super.onNext(vehAppData);
    LogUtil.log("on next = " + new Gson().toJson(vehAppData).toString());
    if (vehAppData != null) {
      LogUtil.log("");
      activity.appData = vehAppData;
    } else {
      activity.appData = null;
    }
    activity.refreshViews();
  }
}
