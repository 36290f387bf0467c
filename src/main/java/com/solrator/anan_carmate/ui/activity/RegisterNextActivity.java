/*
 * Second registration screen: collects a user name, a password and, in normal mode, a staff id,
 * then posts the registration and signs the user in. onCreate binds the views and reads the phone
 * number, verification code and mode from the intent extras. It then hides the staff id row
 * outside normal mode and wires the confirm, back and text-change listeners. The confirm listener
 * validates the input and calls submitRegistration. That method builds a RegistrationData and
 * subscribes a handler that saves the login and opens the home page.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.bean.RegistrationData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.CommonUtils;
import com.solrator.anan_carmate.utils.ScreenManager;
import com.solrator.anan_carmate.utils.UserSharePreference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册第二个页面
 * 
 */
public class RegisterNextActivity extends Activity {

	/**
	 * Verification code from the register_code extra, sent unchanged with the registration.
	 */
	private String verCode;

	private NetService netService;

	// 是否为正常注册流程
	boolean normalRegisterMode;

	/**
	 * Phone number from the register_phone extra; it is sent with the request and later saved by
	 * the response handler.
	 */
	String phoneNum;

	/**
	 * Package-visible so the response handler can save the login details through it.
	 */
	UserSharePreference userSharePreference;

	// 当前用户
	private RegistrationData registrationData;

	@Bind(R.id.register_next_back_id)
	ImageView backImage;

	@Bind(R.id.register_next_et_user_name)
	EditText userNameInput;
	@Bind(R.id.register_next_et_password)
	EditText passwordInput;
	@Bind(R.id.register_next_et_staffId)
	EditText staffIdInput;

	@Bind(R.id.register_next_confirm)
	Button confirmButton;

	@Bind(R.id.ll_register_next_staffId)
	LinearLayout staffIdLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_next);
		// Must run after setContentView and before any view field is touched, because it is what
		// fills those fields.
		ButterKnife.bind(this);
		ScreenManager.getInstance().addActivity(this);

		// 网络
		netService = NetUtil.getRetrofit().create(NetService.class);

		userSharePreference = new UserSharePreference(RegisterNextActivity.this);
		//加载参数
		phoneNum = getIntent().getExtras().getString("register_phone");
		// The starting intent must carry extras; otherwise getExtras() returns null.
		verCode = getIntent().getExtras().getString("register_code");
		// A missing normal_register_mode extra reads as false, which hides the staff id row and
		// registers the user as a supplier.
		normalRegisterMode = getIntent().getExtras().getBoolean("normal_register_mode");

		// 员工Id 工号
		if (!normalRegisterMode) {
			staffIdLayout.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(new RegisterNextActivity$1(this));
		backImage.setOnClickListener(new RegisterNextActivity$2(this));

		// One watcher serves all three inputs because it re-reads every field on each change.
		RegisterNextActivity$textChange textChange = new RegisterNextActivity$textChange(this);
		userNameInput.addTextChangedListener(textChange);
		passwordInput.addTextChangedListener(textChange);
		staffIdInput.addTextChangedListener(textChange);
	}

	// 提交注册
	final void submitRegistration(String userName, String password, String staffId) {
		// 拼装登陆数据
		registrationData = new RegistrationData();
		registrationData.setPhoneNum(phoneNum);
		registrationData.setVerCode(verCode);
		// Only the encoded password is sent; the raw one goes on to the response handler.
		registrationData.setPassword(CommonUtils.encodePassword(password));
		registrationData.setHrId(staffId);
		registrationData.setClientId(Constant.CLIENT_ID);
		registrationData.setAlias(userName);
		// If reading the device id throws SecurityException, CLIENT_ID is sent as the device id
		// instead.
		try {
			registrationData.setDevId(CommonUtils.getDeviceId(RegisterNextActivity.this));
		} catch (SecurityException e) {
			registrationData.setDevId(Constant.CLIENT_ID);
		}
		// The supplier flag is always the inverse of normalRegisterMode.
		if (normalRegisterMode) {
			// 普通用户
			registrationData.setSupplier(false);
		} else {
			//供应商用户
			registrationData.setSupplier(true);
		}

		// 提交数据
		netService.userRegistration(registrationData)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<LoginRespData>(RegisterNextActivity.this))
				.subscribe(new RegisterNextActivity$3(RegisterNextActivity.this, password));
	}
}
