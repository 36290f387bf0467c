package com.solrator.anan_carmate.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;

/**
 * The distance panel shown over the map when a trip ends: the distance driven and two choices,
 * accept it (first) or dispute it (second). The caller adds contentView to its layout.
 */
public class PopWindowUtils {
    public View contentView;
    private TextView distanceText;

    public PopWindowUtils(Activity activity, LayoutInflater inflater, View anchor) {
        contentView = inflater.inflate(R.layout.pop_trip_distance, null, false);
        distanceText = (TextView) contentView.findViewById(R.id.pop_distance_text);
    }

    /** The distance in metres, shown in km, e.g. 12345 gives "12.3KM". */
    public void setDistance(double distance) {
        distanceText.setText(String.format("%.1fKM", distance / 1000));
    }

    public View getFirstLayout() {
        return contentView.findViewById(R.id.pop_distance_accept);
    }

    public View getSecondLayout() {
        return contentView.findViewById(R.id.pop_distance_dissent);
    }
}
