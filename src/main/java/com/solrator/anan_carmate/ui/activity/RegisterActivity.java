/*
 * Drives the first registration step: the user picks an account kind, enters a phone number,
 * requests a verification code and moves on to RegisterNextActivity with phone, code and kind.
 * onCreate binds the views, colors the terms link and hooks two watchers. One enables the get-code
 * button only for a valid phone while no countdown runs; the other enables the next button when
 * both fields hold text. A code request starts the 60-second TimeCount and calls the server, and
 * countingDown plus the timer keep the button disabled until the timer finishes or the request
 * fails.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ScreenManager;
import com.solrator.anan_carmate.utils.ViewUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends Activity implements OnClickListener {

	@Bind(R.id.iv_normal_user)			ImageView normalUserIcon;
	@Bind(R.id.tv_normal_user)			TextView normalUserText;
	@Bind(R.id.iv_register_supplier)	ImageView supplierIcon;
	@Bind(R.id.tv_register_supplier)	TextView supplierText;

	@Bind(R.id.register_et_phone_num)			EditText phoneEdit;
	@Bind(R.id.register_et_verification) 		EditText codeEdit;
	@Bind(R.id.register_regulation_layout)		LinearLayout regulationLayout;
	@Bind(R.id.register_back_id)				ImageView backIcon;
	@Bind(R.id.btn_register_get_verification_code) Button getCodeButton;

	@Bind (R.id.register_root)			LinearLayout rootLayout;
    @Bind(R.id.register_regulations_tv) TextView regulationsText;
    @Bind(R.id.register_next_part)  	RelativeLayout nextPartLayout;
    @Bind(R.id.register_next_btn)		Button nextButton;

	private SingleValueData vcodeRequest;
	private NetService netService;
	
	/**
	 * true for the normal-user kind and false for supplier; it is passed on to the next screen.
	 */
	private boolean normalRegisterMode = true;
	/**
	 * Set while TimeCount runs, so the phone watcher does not re-enable the get-code button in the
	 * middle of a countdown.
	 */
	private boolean countingDown = false;
	TimeCount countDown;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		ScreenManager.getInstance().addActivity(this);
		netService = NetUtil.getRetrofit().create(NetService.class);
		normalUserIcon.setSelected(true);
		// Sixty seconds in one-second ticks; the same instance is restarted for every code
		// request.
		countDown = new TimeCount(60000, 1000);

		// The keyword occurs in the text, so highlightKeyword returns the helper and getSpannable
		// yields the colored text.
		StringFormatUtil formatUtil = new StringFormatUtil(this,
                "点击下一步，即表示同意《安安伴车软件许可及服务条款》",
                "《安安伴车软件许可及服务条款》",
                R.color.regulation_text_color).highlightKeyword();
        regulationsText.setText(formatUtil.getSpannable());

        regulationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, AboutPermitProtocolActivity.class);
                startActivity(intent);
            }
        });

		backIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                RegisterActivity.this.finish();
			}
		});

        Observable<TextViewAfterTextChangeEvent> afterTextChangeEvents = RxTextView.afterTextChangeEvents(phoneEdit);
        afterTextChangeEvents.subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // An invalid phone always disables the button. A valid one enables it only when no
                // countdown is running, so typing during the countdown leaves it off.
                if (!ViewUtil.isValidPhone(phoneEdit.getText().toString().trim())) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(getResources().getColor(R.color.background_color_1));
                } else if (!countingDown) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setTextColor(getResources().getColor(R.color.text_color_4));
                }
            }
        });

        // One watcher instance serves both fields, because it reads both fields each time rather
        // than the changed text.
        textChange myTextWatcher = new textChange();
        phoneEdit.addTextChangedListener(myTextWatcher);
        codeEdit.addTextChangedListener(myTextWatcher);
	}

	/**
	 * 倒计时类
	 * 获取验证码时（getCodeButton点击后）启动该计时器，在按钮上显示剩余秒数，倒计时完毕后恢复按钮。
	 */
	class TimeCount extends CountDownTimer { 
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			// Clears the flag before re-enabling the button, so the phone watcher may enable it
			// again on later edits.
			countingDown = false;
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
			getCodeButton.setTextColor(getResources().getColor(R.color.text_color_4));
		}
	 
		@Override
		public void onTick(long millisUntilFinished){
			// Disabling on every tick keeps the button off for the whole countdown.
			getCodeButton.setEnabled(false);
			// Integer division floors the seconds: with 42300 ms left, the button shows 42.
			getCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");
			getCodeButton.setTextColor(getResources().getColor(R.color.text_color_4));
		} 
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer so that no tick or finish touches the views after the activity is gone.
		countDown.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two kind cases swap which icon is selected, swap the text colors and set
		// normalRegisterMode to match.
		case R.id.layout_normal_user:
			normalUserIcon.setSelected(true);
			supplierIcon.setSelected(false);
			normalUserText.setTextColor(getResources().getColor(R.color.text_color_1));
			supplierText.setTextColor(getResources().getColor(R.color.background_color_1));
			normalRegisterMode = true;
			break;
		case R.id.layout_register_supplier:
			normalUserIcon.setSelected(false);
			supplierIcon.setSelected(true);
			normalUserText.setTextColor(getResources().getColor(R.color.background_color_1));
			supplierText.setTextColor(getResources().getColor(R.color.text_color_1));
			normalRegisterMode = false;
			break;
		// An empty or invalid phone shows a toast and leaves before the countdown starts.
		// Otherwise the countdown starts before the request is sent, so the button is locked while
		// the call is in flight.
		case R.id.btn_register_get_verification_code: {
			String phoneString = phoneEdit.getText().toString().trim();
			if (phoneString.trim().length() < 1) {
				Toast.makeText(this, "获取失败，您输入的手机号为空", Toast.LENGTH_SHORT).show();
				break;
			} else if (!ViewUtil.isValidPhone(phoneString)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			countingDown = true;
			countDown.start();
			// request verification code from server
			requestVerificationCode(phoneString);
		} break;
        case R.id.register_next_btn: { // judge the phone number form
            String phoneString = phoneEdit.getText().toString().trim();
            String verifyCode = codeEdit.getText().toString().trim();
            // The checks run in order and stop at the first failure: empty phone, invalid phone,
            // empty code, then code length. A 5-digit code such as 12345 passes the first three
            // and is rejected by the length check.
            if (phoneString.length() < 1) {
                Toast.makeText(RegisterActivity.this, "您输入的手机号为空", Toast.LENGTH_SHORT).show();
                break;
            }
            if (!ViewUtil.isValidPhone(phoneString)) {
                Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                break;
            }
            if (verifyCode.length() < 1) {
                Toast.makeText(RegisterActivity.this, "您的验证码为空", Toast.LENGTH_SHORT).show();
                break;
            }
            // 验证码为6位
            if (verifyCode.length() != 6) {
                Toast.makeText(RegisterActivity.this, "您的验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                break;
            }

            // Nothing is sent to the server here. Phone, code and kind travel in the extras, and
            // this activity stays open beneath the next one.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("register_phone", phoneString);
            bundle.putString("register_code", verifyCode);
            bundle.putBoolean("normal_register_mode", normalRegisterMode); // 普通用户/供应商
            intent.putExtras(bundle);
            intent.setClass(RegisterActivity.this, RegisterNextActivity.class);
            startActivity(intent);
		} break;
		default:
			break;
		}
	}
	
	private void requestVerificationCode(String verificationNumber) {
		vcodeRequest = new SingleValueData();
		// The request carries a fixed type value and the phone number as typed.
		vcodeRequest.setVcodeType("1");
		vcodeRequest.setPhoneNum(verificationNumber);
		netService.userGetVcode(vcodeRequest)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new YvmErrorFunction<CommonRespData>(this))
				.subscribe(new Subscriber<CommonRespData>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.log("注册中获取验证码回掉失败" + e.toString());
						// cancel stops further ticks, and calling onFinish directly resets
						// countingDown and the button at once, so the user can ask for a new code.
						countDown.cancel();
						countDown.onFinish();
						NetUtil.handleError(e, RegisterActivity.this);
					}

					@Override
					public void onNext(CommonRespData getVcodeRespData) {
						handlevCodeResponse(getVcodeRespData);
					}

					// A successful response is only logged; the countdown keeps running until it
					// ends.
					private void handlevCodeResponse(CommonRespData getVcodeRespData) {
						if (getVcodeRespData != null) {
							Gson gson = new Gson();
							LogUtil.log("注册中获取验证码回掉成功" + gson.toJson(getVcodeRespData).toString());
						}
					}
				});
	}
	/**
	 * Enables the next button only when both fields hold text after trimming, so phone 138 with a
	 * code of only spaces leaves it disabled. The & operator evaluates both sides but gives the
	 * same result as &&.
	 */
	class textChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean Sign2 = phoneEdit.getText().toString().trim().length() > 0;
            boolean Sign3 = codeEdit.getText().toString().trim().length() > 0;
            if (Sign2 & Sign3) {
                nextButton.setTextColor(getResources().getColor(R.color.text_color_2));
                nextButton.setEnabled(true);
            } else {
                nextButton.setTextColor(getResources().getColor(R.color.text_color_7));
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Colors the first occurrence of a keyword inside a text and keeps the result for
     * getSpannable.
     */
    class StringFormatUtil {
        private String text;
        private String keyword;
        private Context context;
        private SpannableStringBuilder spannable;
        private int start = 0;
        private int end = 0;
        private int color;
        public StringFormatUtil(Context context, String text, String keyword, int color) {
            this.context = context;
            this.text = text;
            this.keyword = keyword;
            this.color = color;
        }
        /**
         * Returns null when text or keyword is empty or the keyword is absent; otherwise it
         * returns this. For the terms text, the keyword starts at index 11 and is 15 characters
         * long, so the span covers 11 to 26, the end of the text.
         */
        public StringFormatUtil highlightKeyword() {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
                return null;
            }
            if (text.contains(keyword)) {
                start = text.indexOf(keyword);
                end = start + keyword.length();
                spannable = new SpannableStringBuilder(text);
                // Turns the color resource id into a color value and stores it over the field, so
                // from here on color holds a resolved value rather than an id.
                color = context.getResources().getColor(color);
                //font color
                CharacterStyle cs2 = new ForegroundColorSpan(color);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking
                // the color.
                spannable.setSpan(cs2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return this;
            }
            return null;
        }
        /**
         * Returns null until highlightKeyword has succeeded.
         */
        public SpannableStringBuilder getSpannable() {
            return spannable != null ? spannable : null;
        }
    }
}
