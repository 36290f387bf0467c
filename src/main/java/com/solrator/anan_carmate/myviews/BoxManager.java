/*
 * Turns a list of TextViews into a single-choice row of status boxes. On construction it loads
 * colors, backgrounds and a label set chosen by mode. It then labels the boxes and marks the first
 * one as selected. Each click moves the highlight from the previous box to the clicked one and
 * reports a status value to the listener.
 */
package com.solrator.anan_carmate.myviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.utils.StateUtil;

import java.util.List;

public class BoxManager implements View.OnClickListener {
    private Context context;
    private Drawable normalBackground;
    private Drawable selectedBackground;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Selection starts at box 0, which matches the highlight that updateBoxes gives the first box.
     */
    private int previousIndex = 0;
    private int currentIndex = 0;
    private String[] labels;

    private List<TextView> boxes;
    /**
     * Mode 0 picks the work-status labels and maps clicks through StateUtil; mode 1 picks the
     * service-status labels and reports raw indexes.
     */
    private int mode;
    private BoxManager$StatusListener listener;

    public BoxManager(int mode, List<TextView> boxes, Context context, BoxManager$StatusListener listener) {
        this.mode = mode;
        this.boxes = boxes;
        this.listener = listener;
        this.context = context;
        loadResources();
    }

    private void loadResources() {
        normalTextColor = context.getResources().getColor(R.color.status_text_normal);
        selectedTextColor = context.getResources().getColor(R.color.status_text_select);
        normalBackground = context.getResources().getDrawable(R.drawable.status_rec);
        selectedBackground = context.getResources().getDrawable(R.drawable.status_rec_selected);
        if (mode == 0) {
            labels = context.getResources().getStringArray(R.array.car_work_status);
        } else if (mode == 1) {
            labels = context.getResources().getStringArray(R.array.car_service_status);
        }
        updateBoxes();
    }

    /**
     * Resets each box to the normal look, highlights box 0, and shows a box only if it has a
     * label. For example, 5 boxes and 3 labels leave boxes 3 and 4 invisible and unclickable,
     * though they still take up layout space.
     */
    private void updateBoxes() {
        for (int index = 0; index < boxes.size(); index++) {
            TextView box = boxes.get(index);
            box.setTextColor(normalTextColor);
            box.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.status_rec));
            if (index == 0) {
                box.setTextColor(selectedTextColor);
                box.setBackgroundDrawable(selectedBackground);
            }

            if (index < labels.length) {
                box.setVisibility(View.VISIBLE);
                box.setText(labels[index]);
                // The tag holds the box position, which onClick reads back.
                box.setTag(index);
                box.setOnClickListener(this);
            } else {
                box.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only labelled boxes get this listener, so the tag here is always the Integer set in
        // updateBoxes.
        int index = (int) v.getTag();
        int stateIndex = StateUtil.toStateCode(index);
        if (mode == 0) {
            stateIndex = StateUtil.toStateCode(index);
        } else if (mode == 1) {
            stateIndex = index;
        }
        // Deselecting runs before selecting, so clicking the already selected box leaves it
        // selected rather than cleared.
        previousIndex = currentIndex;
        currentIndex = index;

        // Deselect the previously selected box.
        TextView previous = boxes.get(previousIndex);
        previous.setTextColor(normalTextColor);
        previous.setBackgroundDrawable(normalBackground);

        TextView current = boxes.get(currentIndex);
        current.setTextColor(selectedTextColor);
        current.setBackgroundDrawable(selectedBackground);
        // The listener gets the mapped state value rather than the box position, unless the mode
        // is 1.
        listener.onIndexSelected(stateIndex);
    }
}
