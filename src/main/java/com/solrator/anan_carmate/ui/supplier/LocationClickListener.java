/*
 * Hands the tapped location back to whoever opened the location picker as an OK result, then
 * closes the picker.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrator.anan_carmate.ui.activity.QuotedPriceActivity;

import java.io.Serializable;

class LocationClickListener implements AdapterView.OnItemClickListener {
    final LocationsSubscriber subscriber;

    LocationClickListener(LocationsSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(subscriber.activity, QuotedPriceActivity.class);
        subscriber.activity.setResult(Activity.RESULT_OK, intent);
        Bundle bundle = new Bundle();
        // position indexes the activity's current locations list, which the rows are drawn from;
        // the item goes in under serviceLocationData, and the cast throws if its class is not
        // Serializable.
        bundle.putSerializable("serviceLocationData", (Serializable) subscriber.activity.locations.get(position));
        intent.putExtras(bundle);
        subscriber.activity.finish();
    }
}
