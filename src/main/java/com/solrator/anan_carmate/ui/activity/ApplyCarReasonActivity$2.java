/*
 * Back-click handler that finishes the activity without setting a result, so the caller receives
 * RESULT_CANCELED and no data.
 */
package com.solrator.anan_carmate.ui.activity;

import rx.functions.Action1;

class ApplyCarReasonActivity$2 implements Action1<Void> {

  final ApplyCarReasonActivity activity;

  ApplyCarReasonActivity$2(
      ApplyCarReasonActivity outer)
  {
    activity = outer;
  }


  @Override public void call(Void aVoid) {
    handleBack(aVoid);
  }
  public void handleBack(Void aVoid){
    activity.finish();
  }

}
