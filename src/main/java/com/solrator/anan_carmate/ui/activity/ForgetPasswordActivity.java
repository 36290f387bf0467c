/*
 * Lets a user reset a forgotten password by phone: first request a verification code, then submit
 * the code with a new password. onCreate binds the views, builds the network service and attaches
 * helpers that read and write the activity's package-visible fields. PhoneTextAction enables the
 * code button only for a valid phone number, textChange enables the confirm button once all three
 * inputs are non-empty, and TimeCount runs a countdown on the code button. Both requests run on an
 * IO thread, are delivered on the main thread, pass through YvmErrorFunction, and end in
 * SendCodeSubscriber or ResetPasswordSubscriber.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.PwdData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.CommonUtils;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	@Bind(R.id.retrieve_password_confirm)
	Button confirmButton;
	@Bind(R.id.retrieve_password_back_id)
	ImageView backImage;
	@Bind(R.id.retrieve_password_et_phone_num)
	EditText phoneInput;
	@Bind(R.id.retrieve_password_et_verification)
	EditText verificationInput;
	@Bind(R.id.retrieve_password_btn_get_verification_code)
	Button getCodeButton;
	@Bind(R.id.retrieve_password_et_new_password)
	EditText newPasswordInput;
	@Bind(R.id.tv_main_title)
	TextView titleText;
	/**
	 * These request bodies are rebuilt on each call and are only read inside the method that
	 * builds them.
	 */
	private SingleValueData singleValueData;
	private PwdData pwdData;
	private NetService netService;
	/**
	 * This field is package-visible so that SendCodeSubscriber can cancel the countdown and reset
	 * the button after a failed code request.
	 */
	TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ButterKnife.bind(this);
		netService = NetUtil.getRetrofit().create(NetService.class);
		// 60000 ms in total with 1000 ms ticks gives a 60-second lockout that updates the button's
		// text once per second.
		timeCount = new TimeCount(this, 60000, 1000);

		// Each edit of the phone field re-runs the validity check that enables or disables the
		// get-code button.
		RxTextView.afterTextChangeEvents(phoneInput).subscribe(new PhoneTextAction(this));

		// One watcher is shared by all three inputs because it rechecks every field on any change.
		textChange pwTextWatcher = new textChange(this);
		phoneInput.addTextChangedListener(pwTextWatcher);
		verificationInput.addTextChangedListener(pwTextWatcher);
		newPasswordInput.addTextChangedListener(pwTextWatcher);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks that would otherwise keep writing to the button after the
		// screen is destroyed.
		timeCount.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.retrieve_password_back_id:
				finish();
				break;

			case R.id.retrieve_password_btn_get_verification_code:
				// 获取验证码
				String phoneNum = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNum)) {
					ToastUtil.show(this, "手机号码不能为空");
				} else if (!ViewUtil.isValidPhone(phoneNum)) {
					ToastUtil.show(this, "请输入正确的手机号");
				} else {
					// The countdown starts before the request is sent; if the request fails,
					// SendCodeSubscriber cancels it and restores the button at once.
					timeCount.start();
					requestVerificationCode(phoneNum);
				}
				break;
			case R.id.retrieve_password_confirm:
				String phone = phoneInput.getText().toString().trim();
				String verification = verificationInput.getText().toString().trim();
				String newPassword = newPasswordInput.getText().toString().trim();

				// The checks run in order and only the first failure is shown: empty phone,
				// invalid phone, empty code, empty password, password under 8 characters, then a
				// failed containsLetterAndDigit check. For example, a 7-character password such as
				// "abc1234" stops at the length check.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(this, "手机号码不能为空");
				} else if (!ViewUtil.isValidPhone(phone)) {
					ToastUtil.show(this, "请输入正确的手机号");
				} else if (TextUtils.isEmpty(verification)) {
					ToastUtil.show(this, "验证码不能为空");
				} else if (TextUtils.isEmpty(newPassword)) {
					ToastUtil.show(this, "请输入您的新密码，不能为空");
				} else if (newPassword.length() < 8) {
					Toast.makeText(this, "为了安全起见,密码长度最小为8", Toast.LENGTH_SHORT).show();
				} else if (!CommonUtils.containsLetterAndDigit(newPassword)) {
					Toast.makeText(this, "为了安全起见,密码必须同时包含数字和字母", Toast.LENGTH_SHORT).show();
				} else {
					resetPassword(phone, verification, newPassword);
				}
				break;
		}
	}

	/**
	 * The password goes through CommonUtils.encodePassword before it is set, while the phone and
	 * code are sent trimmed but otherwise as typed. ResetPasswordSubscriber handles the reply on
	 * the main thread.
	 */
	private void resetPassword(String phoneNum, String verification, String newPassword) {
		pwdData = new PwdData();
		pwdData.setPhoneNum(phoneNum);
		pwdData.setPassword(CommonUtils.encodePassword(newPassword));
		pwdData.setVerCode(verification);
		netService.userChangePassword(pwdData).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<CommonRespData>(this))
				.subscribe(new ResetPasswordSubscriber(this));
	}

	/**
	 * The code type "3" is sent along with the phone number. A reply is only logged, while an
	 * error resets the countdown.
	 */
	private void requestVerificationCode(String phoneNum) {
		singleValueData = new SingleValueData();
		singleValueData.setPhoneNum(phoneNum);
		singleValueData.setVcodeType("3");
		netService.userGetVcode(singleValueData).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<CommonRespData>(this))
				.subscribe(new SendCodeSubscriber(this));
	}
}
