/*
 * Copies the login screen's views into LoginActivity's fields and clears them again, following
 * ButterKnife's Finder and ViewBinder contract. bind looks up each view by resource id inside
 * source, casts it to the field's widget type and assigns it. unbind sets the same twenty-five
 * fields back to null. bind must run before the activity reads any of these fields, and after
 * unbind every one of them is null, so touching them then would throw.
 */
package com.solrator.anan_carmate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The type parameter is bounded by LoginActivity, so this binder also accepts its subclasses. The
 * fields it writes have no access modifier in LoginActivity, which is why the binder has to live
 * in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    /**
     * Each statement asks the finder for a required view with the given id in source. If that id
     * is absent, findRequiredView fails and names the quoted field. castView then fails the same
     * way if the view is not of the field's widget type, so a layout mismatch stops binding
     * instead of leaving a field half set.
     */
    @Override
    public void bind(Finder finder, T target, Object source) {
        // The assignments are independent of each other, so their order carries no meaning. A
        // field can be added or removed on its own, provided the matching line in unbind changes
        // with it.
        target.loginPhoneNumEdit = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558614, "field \'loginPhoneNumId\'"), 2131558614, "field \'loginPhoneNumId\'");
        target.loginPwdEdit = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558626, "field \'loginPwdId\'"), 2131558626, "field \'loginPwdId\'");
        target.phoneEdit = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558620, "field \'et_phone\'"), 2131558620, "field \'et_phone\'");
        target.verificationEdit = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558633, "field \'et_verification\'"), 2131558633, "field \'et_verification\'");
        target.iv1 = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558602, "field \'iv_1\'"), 2131558602, "field \'iv_1\'");
        target.iv2 = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558605, "field \'iv_2\'"), 2131558605, "field \'iv_2\'");
        target.accountIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558611, "field \'iv_account\'"), 2131558611, "field \'iv_account\'");
        target.passwordIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558623, "field \'iv_password\'"), 2131558623, "field \'iv_password\'");
        target.verifyCodeLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131558603, "field \'ll_login_verifyCode\'"), 2131558603, "field \'ll_login_verifyCode\'");
        target.passwordLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131558600, "field \'ll_login_password\'"), 2131558600, "field \'ll_login_password\'");
        target.accountLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558609, "field \'ll_account\'"), 2131558609, "field \'ll_account\'");
        target.phoneLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558615, "field \'rl_phone\'"), 2131558615, "field \'rl_phone\'");
        target.passwordRowLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558621, "field \'rl_password\'"), 2131558621, "field \'rl_password\'");
        target.verificationRowLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558630, "field \'rl_verification\'"), 2131558630, "field \'rl_verification\'");
        target.passwordVisibilityIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558625, "field \'iv_password_visibility\'"), 2131558625, "field \'iv_password_visibility\'");
        target.verificationMainLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558627, "field \'rl_verification_main\'"), 2131558627, "field \'rl_verification_main\'");
        target.getVerificationCodeButton = (Button)finder.castView((View)finder.findRequiredView(source, 2131558629, "field \'btn_get_verification_code\'"), 2131558629, "field \'btn_get_verification_code\'");
        // rootLayout and loginConfirm (below) are handed to bindKeyboardScroll right after binding
        // in LoginActivity.onCreate, so both must be bound by the time bind returns.
        target.rootLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558597, "field \'rl_root\'"), 2131558597, "field \'rl_root\'");
        target.loginConfirm = (TextView)finder.castView((View)finder.findRequiredView(source, 2131558634, "field \'login_confirm\'"), 2131558634, "field \'login_confirm\'");
        target.loginConfirmVerify = (TextView)finder.castView((View)finder.findRequiredView(source, 2131558635, "field \'login_confirm_vertify\'"), 2131558635, "field \'login_confirm_vertify\'");
        target.accountClearLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558612, "field \'rl_account_clear\'"), 2131558612, "field \'rl_account_clear\'");
        // progressLogin is shown and hidden by the login request callbacks in
        // LoginActivity.doLogin, so it must resolve even though it starts out idle.
        target.progressLogin = (ProgressBar)finder.castView((View)finder.findRequiredView(source, 2131558636, "field \'progressLogin\'"), 2131558636, "field \'progressLogin\'");
        target.accountClearIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558613, "field \'ivAccountClear\'"), 2131558613, "field \'ivAccountClear\'");
        target.phoneClearLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131558618, "field \'rl_phone_clear\'"), 2131558618, "field \'rl_phone_clear\'");
        target.phoneClearIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558619, "field \'iv_phone_clear\'"), 2131558619, "field \'iv_phone_clear\'");
    }

    /**
     * Releases exactly the fields bind set, in the same order. Only the references are cleared;
     * the views themselves are left untouched. Any code that runs after this must not expect
     * non-null views.
     */
    @Override
    public void unbind(T target) {
        target.loginPhoneNumEdit = null;
        target.loginPwdEdit = null;
        target.phoneEdit = null;
        target.verificationEdit = null;
        target.iv1 = null;
        target.iv2 = null;
        target.accountIcon = null;
        target.passwordIcon = null;
        target.verifyCodeLayout = null;
        target.passwordLayout = null;
        target.accountLayout = null;
        target.phoneLayout = null;
        target.passwordRowLayout = null;
        target.verificationRowLayout = null;
        target.passwordVisibilityIcon = null;
        target.verificationMainLayout = null;
        target.getVerificationCodeButton = null;
        target.rootLayout = null;
        target.loginConfirm = null;
        target.loginConfirmVerify = null;
        target.accountClearLayout = null;
        target.progressLogin = null;
        target.accountClearIcon = null;
        target.phoneClearLayout = null;
        target.phoneClearIcon = null;
    }
}
