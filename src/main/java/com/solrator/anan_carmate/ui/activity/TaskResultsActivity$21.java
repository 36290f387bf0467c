/*
 * After each text change in the garage field, writes the trimmed text as the location name of the
 * activity's garageLocation and stores that location as actionData's garage.
 */
package com.solrator.anan_carmate.ui.activity;

import android.text.TextUtils;

import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

class TaskResultsActivity$21 implements Action1<TextViewAfterTextChangeEvent> {
    final TaskResultsActivity activity;

    TaskResultsActivity$21(TaskResultsActivity taskResultsActivity) {
        this.activity = taskResultsActivity;
    }

    @Override
    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        onLocationNameChanged(textViewAfterTextChangeEvent);
    }

    public void onLocationNameChanged(TextViewAfterTextChangeEvent event) {
        if (TextUtils.isEmpty(this.activity.garageEdit.getText().toString().trim())) {
        }
        // Nothing is written while garageLocation is null, so text typed before a garage location
        // exists is not carried into actionData.
        if (this.activity.garageLocation != null) {
            this.activity.garageLocation.setLocationName(this.activity.garageEdit.getText().toString().trim());
            this.activity.actionData.setGarage(this.activity.garageLocation);
        }
    }
}
