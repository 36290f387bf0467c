/*
 * Keeps the views of one maintenance approval row so getView can refill a recycled row without
 * looking the views up again. It has the same seven fields as the plain approval holder plus
 * listItemImage. The constructor binds all eight at once, and it fails if any id is missing from
 * the view.
 */
package com.solrator.anan_carmate.ui.leader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.makeramen.roundedimageview.RoundedImageView;

class LeaderCheckMaintenanceListAdapter$ViewHolder {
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
    @Bind({R.id.mListItemImage})
    ImageView listItemImage;
    @Bind({R.id.mHeaderDivider})
    View headerDivider;

    LeaderCheckMaintenanceListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
