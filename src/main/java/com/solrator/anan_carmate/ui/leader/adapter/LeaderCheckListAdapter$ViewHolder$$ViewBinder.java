/*
 * Fills the seven view fields of a LeaderCheckListAdapter$ViewHolder from an inflated row and
 * clears them again. bind finds each view by integer id inside source through the ButterKnife
 * Finder. The quoted field text names the view in the error raised when it is absent or of the
 * wrong type. unbind sets every field back to null so the holder no longer refers to the views.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class LeaderCheckListAdapter$ViewHolder$$ViewBinder<T extends LeaderCheckListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // castView checks the found view against the field's declared type before the assignment.
        target.startTimeText = (TextView) finder.castView(finder.findRequiredView(source, 2131559101, "field 'mTextStartTime'"), 2131559101, "field 'mTextStartTime'");
        target.stateText = (TextView) finder.castView(finder.findRequiredView(source, 2131559102, "field 'mTextState'"), 2131559102, "field 'mTextState'");
        target.avatarImage = (RoundedImageView) finder.castView(finder.findRequiredView(source, 2131558470, "field 'mImage'"), 2131558470, "field 'mImage'");
        target.userNameText = (TextView) finder.castView(finder.findRequiredView(source, 2131559103, "field 'mTextUserName'"), 2131559103, "field 'mTextUserName'");
        target.endTimeText = (TextView) finder.castView(finder.findRequiredView(source, 2131559104, "field 'mTextEndTime'"), 2131559104, "field 'mTextEndTime'");
        target.toText = (TextView) finder.castView(finder.findRequiredView(source, 2131559106, "field 'mTextTo'"), 2131559106, "field 'mTextTo'");
        // No castView call is needed here because the field is declared as a plain View.
        target.headerDivider = (View) finder.findRequiredView(source, 2131559100, "field 'mHeaderDivider'");
    }

    @Override
    public void unbind(final T target) {
        // After this, using any holder field throws a NullPointerException until bind runs again.
        target.startTimeText = null;
        target.stateText = null;
        target.avatarImage = null;
        target.userNameText = null;
        target.endTimeText = null;
        target.toText = null;
        target.headerDivider = null;
    }
}
