/*
 * Lets the user change their password. onCreate binds the views, creates a NetService from
 * NetUtil's Retrofit instance and attaches one ModifyPasswordActivity$textChange to both fields.
 * onClick handles the back icon, the two show/hide toggles and confirm. Confirm validates the new
 * password locally, then changePassword sends the request, and ModifyPasswordActivity$1 handles
 * the reply. The stored subscription is cancelled in onDestroy so that no callback reaches a
 * destroyed activity.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.PwdData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.CommonUtils;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPasswordActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.modify_password_back)
    ImageView backIcon;
    @Bind(R.id.modify_password)
    EditText modifyPasswordEdit;
    @Bind(R.id.modify_password_new)
    EditText newPasswordEdit;
    @Bind(R.id.modify_password_visibility)
    ImageView passwordVisibilityIcon;
    @Bind(R.id.modify_password_new_visibility)
    ImageView newPasswordVisibilityIcon;
    @Bind(R.id.modify_password_confirm)
    Button confirmButton;

    private NetService netService;
    private PwdData pwdData;
    /**
     * changePassword sets this and onDestroy cancels it. Each new request replaces the reference.
     */
    private Subscription subscription;
    /**
     * Each flag holds the state before the next tap. true means the tap masks the text, shows the
     * invisible icon and sets the flag to false; the next tap shows plain text and sets it back to
     * true.
     */
    private boolean passwordVisible = true;
    private boolean newPasswordVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);

        // Created once per activity and reused by every changePassword call.
        netService = NetUtil.getRetrofit().create(NetService.class);
        // One watcher is enough for both fields because each change rechecks both of them.
        ModifyPasswordActivity$textChange textchange = new ModifyPasswordActivity$textChange(this);
        modifyPasswordEdit.addTextChangedListener(textchange);
        newPasswordEdit.addTextChangedListener(textchange);
    }

    @Override
    protected void onDestroy() {
        // Null until a confirm tap passes validation, hence the check.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        String pwd;
        String pwdNew;
        switch (view.getId()) {
            case R.id.modify_password_back:
                finish();
                break;
            case R.id.modify_password_confirm:
                // Both values are trimmed, so leading or trailing spaces are neither validated nor
                // sent.
                pwd = modifyPasswordEdit.getText().toString().trim();
                pwdNew = newPasswordEdit.getText().toString().trim();
                // The checks run in order and only the first failure is shown. For example, the
                // new password "abc12" stops at the length check (5 < 8) and never reaches the
                // letter-and-digit check.
                if (TextUtils.isEmpty(pwd)){
                    ToastUtil.show(this, "原来的密码不能为空");
                }else if (TextUtils.isEmpty(pwdNew)){
                    ToastUtil.show(this, "新的密码不能为空");
                }else if (pwdNew.length() < 8){
                    Toast.makeText(ModifyPasswordActivity.this, "为了安全起见,新密码长度最小为8", Toast.LENGTH_SHORT).show();
                }else if (!CommonUtils.containsLetterAndDigit(pwdNew)){
                    Toast.makeText(ModifyPasswordActivity.this, "为了安全起见,新密码必须同时包含数字和字母", Toast.LENGTH_SHORT).show();
                }else {
                    changePassword(pwd, pwdNew);
                }
                break;
            case R.id.modify_password_visibility:
                // flag false means the field is currently masked, so this branch shows plain text
                // and the visible icon; either way the flag flips afterwards.
                if (!passwordVisible) {
                    modifyPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passwordVisibilityIcon.setImageResource(R.drawable.password_visiable_icon);
                } else {
                    modifyPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    passwordVisibilityIcon.setImageResource(R.drawable.password_invisiable_icon);
                }
                passwordVisible = !passwordVisible;
                modifyPasswordEdit.postInvalidate();
                // Puts the cursor at the trimmed length, not the full length. "abc  " with two
                // trailing spaces gives position 3, just before the spaces.
                Editable editableTextU = modifyPasswordEdit.getText();
                int position = editableTextU.toString().trim().length();
                Selection.setSelection(editableTextU, position);
                break;
            // Same toggle as above, for the new-password field, with its own flag.
            case R.id.modify_password_new_visibility:
                if (!newPasswordVisible) {
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    newPasswordVisibilityIcon.setImageResource(R.drawable.password_visiable_icon);
                } else {
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    newPasswordVisibilityIcon.setImageResource(R.drawable.password_invisiable_icon);
                }
                newPasswordVisible = !newPasswordVisible;
                newPasswordEdit.postInvalidate();
                Editable editableTextN = newPasswordEdit.getText();
                int positionN = editableTextN.toString().trim().length();
                Selection.setSelection(editableTextN, positionN);
                break;
        }
    }

    /**
     * Each call builds a new request. Both passwords go through CommonUtils.encodePassword before being sent.
     */
    private void changePassword(String oldPwd, String newPwd){
        pwdData = new PwdData();
        pwdData.setOldPassword(CommonUtils.encodePassword(oldPwd));
        pwdData.setPassword(CommonUtils.encodePassword(newPwd));
        // The phone number is read from UserInfoUtil each time a request is built.
        pwdData.setPhoneNum(UserInfoUtil.getInstance().getPhoneNumber());
        pwdData.setVerCode("");

        // The call runs on the io scheduler and switches to the main thread before
        // YvmErrorFunction maps the response. ModifyPasswordActivity$1 then shows the outcome or
        // finishes the screen.
        subscription = netService.userChangePassword(pwdData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<>(this))
                .subscribe(new ModifyPasswordActivity$1(this));
    }
}
