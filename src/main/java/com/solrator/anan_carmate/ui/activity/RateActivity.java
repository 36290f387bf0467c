/*
 * Shows a five-star rating screen with a remark box and a toggle, sends the rating to the server
 * and hands the outcome back to the calling activity. onCreate binds the views, reads the target
 * id from the intent and calls init, which sets the defaults, paints the stars and attaches the
 * click handlers. Star taps and the toggle change the score and intention fields, which
 * buildRateData reads later. The confirm button sends them through NetService with RxJava, and
 * onRateResult finishes with RESULT_OK plus remark and score, or with RESULT_CANCELED.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.RateData;
import com.solrator.anan_carmate.myviews.TitleBar;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RateActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.iv_star1)
    ImageView starImage1;
    @Bind(R.id.iv_star2)
    ImageView starImage2;
    @Bind(R.id.iv_star3)
    ImageView starImage3;
    @Bind(R.id.iv_star4)
    ImageView starImage4;
    @Bind(R.id.iv_star5)
    ImageView starImage5;
    @Bind(R.id.et_rate)
    EditText remarkInput;
    @Bind(R.id.iv_next_time_will)
    ImageView nextTimeIcon;
    @Bind(R.id.btn_confirm)
    Button confirmButton;

    /**
     * Target id sent with the rating; it is 0 when the intent carries no appOid extra.
     */
    private Integer appOid;
    private List<ImageView> starViews;
    /**
     * Number of lit stars; updateStars lights exactly this many, so it must stay between 0 and 5.
     */
    private int score = 0;
    private boolean intention;

    private NetService netService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Must follow setContentView, because the binder looks up views in the inflated layout and
        // throws if one is absent.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        appOid = intent.getIntExtra("appOid", 0);
        init();
    }

    /**
     * Defaults to a full five-star score with intention on. starViews is filled in star order, so
     * index i holds the star for score i+1, which updateStars relies on.
     */
    private void init() {
        netService = NetUtil.getRetrofit().create(NetService.class);
        titleBar.setRightMode(TitleBar.RIGHT_MODE.NONE);
        titleBar.titleView.setText("发表评论");
        score = 5;
        intention = true;
        starViews = new ArrayList<ImageView>();
        starViews.add(starImage1);
        starViews.add(starImage2);
        starViews.add(starImage3);
        starViews.add(starImage4);
        starViews.add(starImage5);
        refreshStars();
        bindListeners();
    }

    private void refreshStars() {
        updateStars();
    }

    /**
     * Clears all five stars, then lights the first score of them. With score 3, indexes 0 to 2
     * show the lit drawable and indexes 3 and 4 show the plain one; a score above 5 would make
     * get(i) throw.
     */
    private void updateStars() {
        // set all to empty
        for (int i = 0; i < 5; i++) {
            starViews.get(i).setImageResource(R.drawable.selectstar);
        }
        for (int i = 0; i < score; i++) {
            starViews.get(i).setImageResource(R.drawable.selectstar_light);
        }
    }

    /**
     * Each star's tag is the score it stands for, and onClick reads it back when that star is
     * tapped.
     */
    private void bindListeners() {
        starImage1.setTag(1);
        starImage1.setOnClickListener(this);
        starImage2.setTag(2);
        starImage2.setOnClickListener(this);
        starImage3.setTag(3);
        starImage3.setOnClickListener(this);
        starImage4.setTag(4);
        starImage4.setOnClickListener(this);
        starImage5.setTag(5);
        starImage5.setOnClickListener(this);
        nextTimeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_star1:
            case R.id.iv_star2:
            case R.id.iv_star3:
            case R.id.iv_star4:
            case R.id.iv_star5:
                // The tag set in bindListeners is an autoboxed Integer, so tapping the third star
                // sets score to 3 and repaints.
                score = (Integer)v.getTag();
                updateStars();
                break;
            case R.id.iv_next_time_will: // flip intention status
                toggleIntention();
                break;
            case R.id.btn_confirm:
                submitRate();
                break;
        }
    }

    /**
     * Flips the flag first, then shows the checked icon only when the new value is true.
     */
    private void toggleIntention() {
        intention = !intention;
        if (intention) {
            nextTimeIcon.setImageResource(R.drawable.intention_checkbox_checked);
        } else {
            nextTimeIcon.setImageResource(R.drawable.intention_checkbox);
        }
    }

    /**
     * Takes a snapshot of the current remark, score and intention and sends it for appOid on an IO
     * thread. The result is delivered on the main thread, where YvmErrorFunction maps it before
     * the subscriber sees it. Each tap sends a new request.
     */
    private void submitRate() {
        RateData rateData = buildRateData();
        Observable<CommonRespData> rateObservable = netService.submitRate(appOid, rateData);
        rateObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new Subscriber<CommonRespData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("onError = " + e.getMessage());
                        // Failures go to NetUtil.handleError, and the activity stays open so the
                        // user can try again.
                        NetUtil.handleError(e, RateActivity.this);
                    }

                    @Override
                    public void onNext(CommonRespData updateProfileRespData) {
                        handleRateResponse(updateProfileRespData);
                    }

                    // Counts the call as failed when the body is null or carries a non-zero error
                    // code. An errCode of 0 or null counts as success, while an errCode of 3
                    // counts as failure.
                    private void handleRateResponse(CommonRespData commonRespData) {
                        boolean success = true;
                        if (commonRespData != null) {
                            Gson gson = new Gson();
                            LogUtil.log("on next = " + gson.toJson(commonRespData).toString());

                            // a missing error code counts as success
                            if (commonRespData.getErrCode() != null
                                    && (commonRespData.getErrCode() + 0) != 0) {
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                        onRateResult(success);
                    }
                });
    }

    /**
     * If rating successfully, return the remark and score to ApplicationDetailActivity.
     * Otherwise, finish this activity with RESULT_CANCELED.
     * @param success whether rating successfully
     */
    final void onRateResult(boolean success) {
        // Both outcomes show a toast and then finish the activity.
        String result = success ? "成功" : "失败";
        ToastUtil.show(this, "评论" + result);

        if (success) {
            Intent intent = new Intent(this, ApplicationDetailActivity.class);
            // The remark is read again from the input here and trimmed the same way as in
            // buildRateData, so the caller gets the text as it stands now.
            intent.putExtra("remark", remarkInput.getText().toString().trim());
            intent.putExtra("score", score);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, ApplicationDetailActivity.class);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Trims the remark so leading and trailing spaces are not sent; score and intention come
     * straight from the fields.
     */
    private RateData buildRateData() {
        RateData data = new RateData();
        data.setRemark(remarkInput.getText().toString().trim());
        data.setScore(score);
        data.setIntention(intention);
        return data;
    }
}
