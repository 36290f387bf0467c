/*
 * Keeps the views of one approval row so that getView can refill a recycled row without searching
 * the layout again. The constructor binds all seven annotated fields to the given view in one
 * call, and it fails if any listed id is missing from that view.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.makeramen.roundedimageview.RoundedImageView;

class LeaderCheckListAdapter$ViewHolder {
    @Bind({R.id.mTextStartTime})
    TextView startTimeText;
    @Bind({R.id.mTextState})
    TextView stateText;
    @Bind({R.id.mImage})
    RoundedImageView avatarImage;
    @Bind({R.id.mTextUserName})
    TextView userNameText;
    @Bind({R.id.mTextEndTime})
    TextView endTimeText;
    @Bind({R.id.mTextTo})
    TextView toText;
    @Bind({R.id.mHeaderDivider})
    View headerDivider;

    LeaderCheckListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
