/*
 * Login screen that signs a user in with a phone number plus either a password or a verification
 * code, switching between the two forms inside one layout. ButterKnife binds the views in
 * onCreate, a shared text watcher keeps the clear buttons and both confirm buttons in step with
 * the typed text, and onClick dispatches every action by view id. Both login paths end in doLogin,
 * which sends a LoginData through the Retrofit NetService on an io thread and handles the reply on
 * the main thread. On success it stores the session in UserInfoUtil, NetUtil and
 * UserSharePreference, derives a role status and opens HomePageActivity. A sixty-second TimeCount
 * throttles verification-code requests and is cancelled in onDestroy.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.LoginData;
import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.AntiHijackingUtil;
import com.solrator.anan_carmate.utils.CommonUtils;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ScreenManager;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.UserSharePreference;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implementing OnClickListener lets one switch in onClick serve every control whose click reaches
 * this activity.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Replaced with a fresh object on each verification-code request; it holds only the latest
     * request body.
     */
    private SingleValueData vcodeData;
    /**
     * Rebuilt in every doLogin call and used only as the body of that request.
     */
    private LoginData loginData;
    /**
     * Flipped on each tap of the visibility icon. Because it starts true, the first tap applies
     * the password mask and the hide icon, and the second tap reveals the text again.
     */
    private boolean passwordVisible = true;
    /**
     * Created once in onCreate with a total of 60000 ms and a step of 1000 ms. The same instance
     * is restarted on every code request.
     */
    TimeCount timeCount;
    /**
     * Handles message 1 only, by opening HomePageActivity with user_status -1; any other message
     * is ignored.
     */
    private Handler handler;

    /**
     * Source of the phone and password restored when the intent carries show_info. It is
     * overwritten with the new session after each successful login.
     */
    UserSharePreference userSharePref;
    /**
     * Set to the newest instance in onCreate and reset to null in onDestroy, giving static access
     * to the live login screen.
     */
    public static LoginActivity instance = null;
    /**
     * These fields have no access modifier so the binder in this package can assign them; all of
     * them are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.et_login_phone_num)
    EditText loginPhoneNumEdit;
    @Bind(R.id.et_login_password)
    EditText loginPwdEdit;
    @Bind(R.id.et_phone)
    EditText phoneEdit;
    @Bind(R.id.et_verification)
    EditText verificationEdit;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.iv_account)
    ImageView accountIcon;
    @Bind(R.id.iv_password)
    ImageView passwordIcon;
    @Bind(R.id.ll_login_verifyCode)
    LinearLayout verifyCodeLayout;
    @Bind(R.id.ll_login_password)
    LinearLayout passwordLayout;
    @Bind(R.id.ll_account)
    RelativeLayout accountLayout;
    @Bind(R.id.rl_phone)
    RelativeLayout phoneLayout;
    @Bind(R.id.rl_password)
    RelativeLayout passwordRowLayout;
    @Bind(R.id.rl_verification)
    RelativeLayout verificationRowLayout;
    @Bind(R.id.iv_password_visibility)
    ImageView passwordVisibilityIcon;
    @Bind(R.id.rl_verification_main)
    RelativeLayout verificationMainLayout;
    @Bind(R.id.btn_get_verification_code)
    Button getVerificationCodeButton;
    @Bind(R.id.rl_root)
    RelativeLayout rootLayout;
    @Bind(R.id.login_confirm)
    TextView loginConfirm;
    @Bind(R.id.login_confirm_vertify)
    TextView loginConfirmVerify;
    @Bind(R.id.rl_account_clear)
    RelativeLayout accountClearLayout;
    @Bind(R.id.progressLogin)
    ProgressBar progressLogin;
    @Bind(R.id.ivAccountClear)
    ImageView accountClearIcon;
    @Bind(R.id.rl_phone_clear)
    RelativeLayout phoneClearLayout;
    @Bind(R.id.iv_phone_clear)
    ImageView phoneClearIcon;
    /**
     * Built in onCreate from NetUtil's Retrofit instance and used for both the code request and
     * the login request.
     */
    private NetService netService;


    /**
     * Order matters here. Views exist only after ButterKnife.bind, and bindKeyboardScroll and
     * setupListeners both dereference bound views. timeCount is created before setupListeners so
     * that no click can reach a null timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        ExitUtil.getInstance().addActivity(this);
        // Registering with ScreenManager is what lets onKeyDown close every tracked activity at
        // once.
        ScreenManager.getInstance().addActivity(this);
        netService = NetUtil.getRetrofit().create(NetService.class);
        userSharePref = new UserSharePreference(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        bindKeyboardScroll(rootLayout, loginConfirm);
        initHandler();
        timeCount = new TimeCount(this, 60000, 1000);
        setupListeners();
    }

    /**
     * When an existing instance is brought back with show_info true, both fields are refilled from
     * preferences. The watcher installed in setupListeners reacts to these setText calls, so the
     * clear button and login button update on their own.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("show_info",false))
        {
           loginPhoneNumEdit.setText(userSharePref.getUserPhone());
            loginPwdEdit.setText(userSharePref.getUserPassword());

        }

    }

    /**
     * Runs once from onCreate. It restores saved input, wires the click targets, and installs the
     * Rx and TextWatcher listeners that keep the buttons' state current.
     */
    private void setupListeners() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("show_info",false))
        {
            // This setText runs before the watchers are attached, so nothing reacts to it. The
            // clear button therefore has to be shown by hand below, and the cursor is moved to the
            // end of the restored number.
            loginPhoneNumEdit.setText(userSharePref.getUserPhone());
            loginPhoneNumEdit.setSelection(userSharePref.getUserPhone().length());
            // 如果不为空设置清除按钮显示
            if (!TextUtils.isEmpty(loginPhoneNumEdit.getText().toString())) {
                accountClearLayout.setVisibility(View.VISIBLE);
            }
            //验证码的逻辑
            if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                // phoneEdit is not filled in this branch, so this only reacts to text already
                // present in the view.
                phoneClearLayout.setVisibility(View.VISIBLE);
            }
        }
            // The two mode tabs and the visibility icon are registered with this activity here.
            verifyCodeLayout.setOnClickListener(this);
            passwordLayout.setOnClickListener(this);
            passwordVisibilityIcon.setOnClickListener(this);
            // RxBinding emits once when subscribed, with the current text, so the code button's
            // state is correct from the start and not only after the first edit.
            RxTextView.afterTextChangeEvents(phoneEdit).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                @Override
                public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                    updateVcodeButton(textViewAfterTextChangeEvent);
                }

                private void updateVcodeButton(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                    // The button is enabled only when the trimmed text passes isValidPhone. Its
                    // colour switches together with the enabled state, blue for usable and gray
                    // otherwise.
                    if (ViewUtil.isValidPhone(phoneEdit.getText().toString().trim())) {
                        getVerificationCodeButton.setEnabled(true);
                        getVerificationCodeButton.setTextColor(getResources().getColor(R.color.main_blue));
                    } else {
                        getVerificationCodeButton.setEnabled(false);
                        getVerificationCodeButton.setTextColor(getResources().getColor(R.color.logout_text_color_gray));
                    }
                }
            });

            // One watcher is shared by all four fields. It rereads every field on each change, so
            // the result does not depend on which field fired.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Despite their names, each flag is true when its trimmed field is non-empty.
                    // A field holding only spaces counts as empty.
                    boolean isAccountNull = loginPhoneNumEdit.getText().toString().trim().length() > 0;
                    boolean isPasswordNull = loginPwdEdit.getText().toString().trim().length() > 0;
                    boolean isPhoneNull = phoneEdit.getText().toString().trim().length() > 0;
                    boolean isVcodeNull = verificationEdit.getText().toString().trim().length() > 0;

                    if (isAccountNull) {
                        accountClearLayout.setVisibility(View.VISIBLE);
                    } else {
                        accountClearLayout.setVisibility(View.INVISIBLE);
                    }

                    if (isPhoneNull) {
                        phoneClearLayout.setVisibility(View.VISIBLE);
                    } else {
                        phoneClearLayout.setVisibility(View.INVISIBLE);
                    }
                    // Password login becomes tappable only when both the account and the password
                    // are non-blank; for example, an account number with a password of three
                    // spaces stays disabled. The colour only signals this state, while
                    // setClickable is what actually blocks taps.
                    if (isAccountNull & isPasswordNull) {
                        loginConfirm.setTextColor(getResources().getColor(R.color.white_text_color));
                        loginConfirm.setClickable(true);
                    } else {
                        loginConfirm.setTextColor(getResources().getColor(R.color.logout_text_color));
                        loginConfirm.setClickable(false);
                    }
                    // The code-login button follows the same rule, using the phone field and the
                    // code field.
                    if (isVcodeNull & isPhoneNull) {
                        loginConfirmVerify.setTextColor(getResources().getColor(R.color.white_text_color));
                        loginConfirmVerify.setClickable(true);
                    } else {
                        loginConfirmVerify.setTextColor(getResources().getColor(R.color.logout_text_color));
                        loginConfirmVerify.setClickable(false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            };

        loginPhoneNumEdit.addTextChangedListener(textWatcher);
        loginPwdEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        verificationEdit.addTextChangedListener(textWatcher);

    }

    /**
     * The no-argument Handler attaches to the calling thread's Looper, which is the main thread
     * because this runs from onCreate.
     */
    private void initHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1 :
                        Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_status", (int) -1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onClick(View v) {
        // The input method manager is fetched once so that several branches can hide the keyboard
        // for the clicked view's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            // Switches to password mode. It shows the iv1 indicator, the account and password rows
            // and loginConfirm, and hides every verification-mode view, so only one confirm button
            // is ever visible.
            case R.id.ll_login_password:
                iv2.setVisibility(View.GONE);
                iv1.setVisibility(View.VISIBLE);
                verificationMainLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                passwordRowLayout.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                loginConfirm.setVisibility(View.VISIBLE);
                loginConfirmVerify.setVisibility(View.GONE);
                break;
            // Switches to code mode. Clearing focus on the password field stops typing from going
            // into a row that is now hidden.
            case R.id.ll_login_verifyCode:
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                passwordRowLayout.setVisibility(View.GONE);
                verificationMainLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                loginPwdEdit.postInvalidate();
                loginPwdEdit.clearFocus();
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                loginConfirm.setVisibility(View.GONE);
                loginConfirmVerify.setVisibility(View.VISIBLE);
                break;
            // When passwordVisible is false the text is revealed, otherwise it is masked. The flag
            // is flipped afterwards, so it ends up recording the state just set.
            case R.id.iv_password_visibility:
                if (!passwordVisible) {
                    loginPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisibilityIcon.setImageResource(R.mipmap.showpassword);
                } else {
                    loginPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisibilityIcon.setImageResource(R.mipmap.hidepassword);
                }
                passwordVisible = !passwordVisible;
                loginPwdEdit.postInvalidate();
                // The trimmed length is never larger than the text length, so this selection is
                // always in range. If the password ends in spaces, the cursor stops before them.
                loginPwdEdit.setSelection(loginPwdEdit.getText().toString().trim().length());
                break;
            case R.id.btn_get_verification_code:
                String phone = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && ViewUtil.isValidPhone(phone)) {
                    // The countdown starts before the request is sent. If the request fails, the
                    // onError callback cancels it and restores the button.
                    timeCount.start();
                    requestVerificationCode(phone);
                } else {
                    ToastUtil.show(LoginActivity.this, "请输入正确的手机号");
                }
                break;
            case R.id.ivAccountClear:
                LogUtil.log("点击了qingchu");
                loginPhoneNumEdit.setText("");
                loginPhoneNumEdit.requestFocus();
                break;
            case R.id.iv_phone_clear:
                LogUtil.log("点击了清除号码");
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                break;
            // The phone number is trimmed but the password is sent exactly as typed; trimming is
            // used only to check that the password is not blank.
            case R.id.login_confirm:
                String phoneNum = loginPhoneNumEdit.getText().toString().trim();
                String password = loginPwdEdit.getText().toString();

                if (phoneNum.trim().length() < 1) {
                    Toast.makeText(this, "登录失败，您输入的用户名为空", Toast.LENGTH_SHORT).show();
                    return;
                }//判断该用户名--不是合法的手机号
                else if (!(ViewUtil.isValidPhone(phoneNum))) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (password.trim().length() < 1) {
                    Toast.makeText(LoginActivity.this, "登录失败，您输入的密码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Password login passes an empty verification code to doLogin.
                doLogin(phoneNum, password, Constant.CLIENT_ID, "");

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.login_confirm_vertify:
                String phoneNum1 = phoneEdit.getText().toString().trim();
                String vcode = verificationEdit.getText().toString().trim();
                if (phoneNum1.trim().length() < 1) {
                    Toast.makeText(this, "登录失败，您输入的手机号为空", Toast.LENGTH_SHORT).show();
                    return;
                }//判断该用户名--不是合法的手机号
                else if (!(ViewUtil.isValidPhone(phoneNum1))) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (vcode.length() < 1) {
                    Toast.makeText(this, "登录失败，您输入的验证码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code login passes an empty password, so doLogin skips encoding and sends an
                // empty string.
                doLogin(phoneNum1, "", Constant.CLIENT_ID, vcode);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.login_register:
                LogUtil.log("点击了注册");
                goToRegister();
                break;
            case R.id.login_forget_password:
                LogUtil.log("点击了忘记密码");
                goToForgetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the phone number with type "2" on an io thread, then applies YvmErrorFunction on the
     * main thread before the subscriber sees the response.
     */
    private void requestVerificationCode(String phone) {

        vcodeData = new SingleValueData();
        vcodeData.setVcodeType("2");
        vcodeData.setPhoneNum(phone);
        LogUtil.log("在requestVCode中" + phone);

        netService.userGetVcode(vcodeData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new Subscriber<CommonRespData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // CountDownTimer.cancel does not call onFinish, so it is called directly
                        // to restore the button label and make it clickable at once.
                        timeCount.cancel();
                        timeCount.onFinish();
                        LogUtil.log("获取验证码回掉失败" + e.toString());
                        NetUtil.handleError(e, LoginActivity.this);
                    }

                    @Override
                    public void onNext(CommonRespData commonRespData) {
                        handleVcodeResponse(commonRespData);
                    }

                    // A successful response is only logged, and the countdown keeps running until
                    // it finishes.
                    private void handleVcodeResponse(CommonRespData commonRespData) {
                        if (commonRespData != null) {
                            LogUtil.log("获取验证码回掉成功" + new Gson().toJson(commonRespData).toString());
                        }
                    }
                });
    }

    private void goToForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    private void goToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * On every global layout pass, compares the root view's height with the bottom of the visible
     * frame. A gap over 100 px is taken as the keyboard being open, and the root is scrolled just
     * enough to keep scrollToView visible. For example, with a screen height of 1920 and r.bottom
     * of 1100, the gap is 820. If the button's top is at 1000 and its height is 120, the root
     * scrolls by 20. A negative result means the button is already visible, so the root is reset
     * to 0.
     */
    private void bindKeyboardScroll(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                Log.i("tag", "最外层的高度" + root.getRootView().getHeight());
                if (heightDiff > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int srollHeight = (location[1] + scrollToView.getHeight()) - r.bottom;
                    if (srollHeight < 0) {
                        root.scrollTo(0, 0);
                    } else {
                        root.scrollTo(0, srollHeight);
                    }
                    LogUtil.log(String.valueOf(srollHeight));
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Builds the request from the given values, disables input while the request is in flight, and
     * re-enables it on both error and reply. Only a reply with no error code navigates away.
     */
    private void doLogin(final String phoneNum, final String password, final String clientId, final String vcode) {
        loginData = new LoginData();
        loginData.setPhoneNum(phoneNum);
        // An empty password marks a code login and is sent as an empty string. Any other password
        // goes through CommonUtils.encodePassword first.
        if (TextUtils.isEmpty(password)) {
            loginData.setPassword("");
        } else {
            loginData.setPassword(CommonUtils.encodePassword(password));
        }
        loginData.setClientId(clientId);
        loginData.setVCode(vcode);
        LogUtil.log("mLoginData phoneNum = " + phoneNum);
        netService.userDoLogin(loginData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<LoginRespData>(this))
                .subscribe(new Subscriber<LoginRespData>() {
                    // In RxJava 1, onStart runs synchronously on the subscribing thread (here the
                    // main thread) before the request starts, so touching views here is allowed.
                    // Clearing the button labels leaves only the progress bar showing.
                    @Override
                    public void onStart() {
                        loginPhoneNumEdit.setEnabled(false);
                        verificationEdit.setEnabled(false);
                        phoneEdit.setEnabled(false);
                        accountClearIcon.setClickable(false);
                        phoneClearIcon.setClickable(false);
                        loginPwdEdit.setEnabled(false);
                        progressLogin.setVisibility(View.VISIBLE);
                        loginConfirmVerify.setClickable(false);
                        loginConfirmVerify.setText("");
                        loginConfirm.setClickable(false);
                        loginConfirm.setText("");

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Reverses every change made in onStart, restoring the label "登录", before
                    // NetUtil reports the error.
                    @Override
                    public void onError(Throwable e) {
                        loginPhoneNumEdit.setEnabled(true);
                        verificationEdit.setEnabled(true);
                        phoneEdit.setEnabled(true);
                        accountClearIcon.setClickable(true);
                        phoneClearIcon.setClickable(true);
                        loginPwdEdit.setEnabled(true);
                        progressLogin.setVisibility(View.GONE);
                        loginConfirmVerify.setClickable(true);
                        loginConfirmVerify.setText("登录");
                        loginConfirm.setClickable(true);
                        loginConfirm.setText("登录");
                        LogUtil.log("onError = " + e.getMessage());
                        NetUtil.handleError(e, LoginActivity.this);
                    }

                    @Override
                    public void onNext(LoginRespData loginRespData) {
                        handleLoginResponse(loginRespData);
                    }

                    // The input is restored first, so the screen is usable again whether the
                    // server accepted the login or not.
                    private void handleLoginResponse(LoginRespData loginRespData) {
                        loginPhoneNumEdit.setEnabled(true);
                        verificationEdit.setEnabled(true);
                        phoneEdit.setEnabled(true);
                        accountClearIcon.setClickable(true);
                        phoneClearIcon.setClickable(true);
                        loginPwdEdit.setEnabled(true);
                        progressLogin.setVisibility(View.GONE);
                        loginConfirmVerify.setClickable(true);
                        loginConfirmVerify.setText("登录");
                        loginConfirm.setClickable(true);
                        loginConfirm.setText("登录");
                        // A null or zero error code counts as success; any other code shows the
                        // server's message and stays on this screen.
                        if (loginRespData.getErrCode() != null && loginRespData.getErrCode() != 0) {
                            ToastUtil.show(LoginActivity.this, loginRespData.getErrMsg());
                        } else {
                            UserInfoUtil.getInstance().setLoginResp(loginRespData);
                            NetUtil.setToken(loginRespData.getToken());
                            Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                            Bundle bundle = new Bundle();
                            int i = -1;
                            // Each later check overwrites i, so the order of these checks sets
                            // priority. Roles [1,5] give 1, and [2,5] pass through 1 and 2 to 6.
                            // Roles [4,5] end at 7, as do [2,3,5], because the last check wins
                            // over 6. No matching role leaves -1.
                            List<Integer> roles = loginRespData.getUserInfo().getRoleList();
                            if (roles.contains(Integer.valueOf(1))) {
                                i = 0;
                            }
                            if (roles.contains(Integer.valueOf(5))) {
                                i = 1;
                            }
                            if (roles.contains(Integer.valueOf(2))) {
                                i = 2;
                            }
                            if (roles.contains(Integer.valueOf(6))) {
                                i = 3;
                            }
                            if (roles.contains(Integer.valueOf(9))) {
                                i = 4;
                            }
                            if (roles.contains(Integer.valueOf(3)) || roles.contains(Integer.valueOf(4))) {
                                i = 5;
                            }
                            if (roles.contains(Integer.valueOf(2)) && roles.contains(Integer.valueOf(5))) {
                                i = 6;
                            }
                            if ((roles.contains(Integer.valueOf(3)) || roles.contains(Integer.valueOf(4)))
                                    && roles.contains(Integer.valueOf(5))) {
                                i = 7;
                            }
                            LogUtil.log("角色为 i = " + i);
                            UserInfoUtil.getInstance().setOrderStatus(i);
                            userSharePref.setUserOid(loginRespData.getUserInfo().getUserOid());
                            userSharePref.setUserStatus(i);
                            userSharePref.setUserPhone(phoneNum);
                            // The raw password, not the encoded one, is stored, because that is
                            // what setupListeners and onNewIntent put back into the field.
                            userSharePref.setUserPassword(password);
                            userSharePref.setUserClientId(clientId);
                            userSharePref.setUserVCode(vcode);
                            userSharePref.setToken(loginRespData.getToken());
                            LogUtil.log("登录成功login保存 "  + loginRespData.getUserInfo().getUserOid() + "===" + i + "clientId = " + clientId);

                            ToastUtil.show(LoginActivity.this, "登录成功");
                            bundle.putInt("user_status", i);
                            bundle.putBoolean("is_from_application", false);
                            intent.putExtras(bundle);
                            startActivity(intent);

                            // Clearing the password and code after starting the home screen leaves
                            // them blank if the user returns here.
                            loginPwdEdit.setText("");
                            verificationEdit.setText("");
                        }
                    }
                });
    }

    /**
     * Back finishes this activity and asks ScreenManager to close all activities and exit. The
     * event is still passed to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            ScreenManager.getInstance().finishAllAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A static nested class that holds an explicit activity reference. It keeps the activity alive
     * only while the timer runs, which onDestroy ends by cancelling it.
     */
    static class TimeCount extends CountDownTimer {
        final LoginActivity activity;

        public TimeCount(LoginActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        /**
         * The label shows the whole seconds left; for example, 45500 ms left gives 45 (45500 /
         * 1000). Setting the button not clickable on each tick keeps it blocked even if the text
         * watcher re-enables it during the countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            activity.getVerificationCodeButton.setClickable(false);
            activity.getVerificationCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");
            activity.getVerificationCodeButton.setTextColor(activity.getResources().getColor(R.color.main_blue));
        }

        /**
         * The colour is set to blue whether or not the current phone number is valid; it is
         * corrected at the next text change.
         */
        @Override
        public void onFinish() {
            activity.getVerificationCodeButton.setClickable(true);
            activity.getVerificationCodeButton.setText("获取验证码");
            activity.getVerificationCodeButton.setTextColor(activity.getResources().getColor(R.color.main_blue));
        }
    }

      /**
       * Cancelling first keeps pending ticks from touching views after the activity is destroyed.
       */
      @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
          if (instance != null) {
              instance = null;

          }

      }

    /**
     * When AntiHijackingUtil reports that the foreground app is not allowed, shows a long warning.
     * The toast uses the application context so it can outlive this activity as it is paused.
     */
    @Override
    protected void onPause() {
        // 检测界面是否已被其他应用覆盖
        boolean isDetect = AntiHijackingUtil.isForegroundAppAllowed(this);
        Log.i("tag", "isHijack===" + isDetect);
        if (!isDetect) {
            Toast.makeText(getApplication(), "App界面已被劫持,请退出！", Toast.LENGTH_LONG)
                    .show();
        }
        super.onPause();
    }
}
