/*
 * Single-field text editor reused for several inputs. The starting intent's flags value picks the
 * title, hint and length cap, and the "CONTENT_STRING" extra prefills the text. Confirm returns
 * the edited text to the caller through ApplyCarReasonActivity$1, and the back image closes the
 * screen through ApplyCarReasonActivity$2.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.jakewharton.rxbinding.view.RxView;

/**
 * @class ApplyCarReasonActivity
 * @description 用车事由等文本输入页面
 */
public class ApplyCarReasonActivity extends Activity {

    @Bind(R.id.layout_title) RelativeLayout layoutTitle;
    @Bind(R.id.btn_reason_confirm) Button btnConfirm;
    @Bind(R.id.editText_content) EditText editTextContent;
    @Bind(R.id.title_action) TextView textViewTitle;
    @Bind(R.id.image_back) ImageView imageBack;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_car_reason);
        ButterKnife.bind(this);
        // Flags are compared as a whole value, so any other value matches no branch and keeps the
        // layout's own title and hint. For example, 1002 and 2002 cap input at 16 characters,
        // while 1003 and 2001 cap it at 50.
        if (getIntent().getFlags() == 1002) {
            textViewTitle.setText("用车事由");
            editTextContent.setHint("请输入你的用车事由……");
            editTextContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        } else if (getIntent().getFlags() == 1003) {
            textViewTitle.setText("添加备注");
            editTextContent.setHint("请输入相关备注……");
            editTextContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        } else if (getIntent().getFlags() == 2002) {
            textViewTitle.setText("车库信息");
            editTextContent.setHint("请输入停放的车库……");
            editTextContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        } else if (getIntent().getFlags() == 2001) {
            textViewTitle.setText("添加备注");
            editTextContent.setHint("请输入相关备注……");
            editTextContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        } else if (getIntent().getFlags() == 3001) {
            textViewTitle.setText("供应商信息");
            editTextContent.setHint("请输入供应商名称……");
        } else if (getIntent().getFlags() == 3002) {
            textViewTitle.setText("供应商信息");
            editTextContent.setHint("请输入供应商地址……");
        }

        // A missing extra yields null, which EditText shows as empty text. A prefilled string
        // longer than the cap is cut by the filter installed above.
        editTextContent.setText(getIntent().getStringExtra("CONTENT_STRING"));
        // Puts the cursor after the prefilled text, measured after any length cap has shortened it.
        editTextContent.setSelection(editTextContent.getText().length());
        // Each click on a view emits one Void to its Action1, so confirm and back each get their
        // own handler instance bound to this activity.
        RxView.clicks(btnConfirm).subscribe(new ApplyCarReasonActivity$1(this));
        RxView.clicks(imageBack).subscribe(new ApplyCarReasonActivity$2(this));

    }
}
