/*
 * Confirm-click handler that copies the edited text into a Bundle under "CONTENT_STRING". It
 * attaches the bundle as the "BUNDLE_DATA" extra on the intent that started the activity, returns
 * that intent with RESULT_OK, and closes the screen.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrator.anan_carmate.utils.LogUtil;

import rx.functions.Action1;

class ApplyCarReasonActivity$1 implements Action1<Void> {

  final ApplyCarReasonActivity activity;

  ApplyCarReasonActivity$1(
      ApplyCarReasonActivity outer)
      {
    activity = outer;
  }


  @Override public void call(Void aVoid) {
    handleConfirm(aVoid);
  }

  public void handleConfirm(Void aVoid){
    Bundle bundle = new Bundle();
    bundle.putString("CONTENT_STRING", activity.editTextContent.getText().toString());
    LogUtil.log(activity.editTextContent.getText().toString());
    // Reusing the starting intent means the result carries that intent's original extras and flags
    // alongside the new bundle.
    Intent intent = activity.getIntent();
    intent.putExtra("BUNDLE_DATA", bundle);
    activity.setResult(ApplyCarReasonActivity.RESULT_OK, intent);
    activity.finish();
  }
}
