/*
 * Splash screen that sends the version name and the CRC of the APK's classes.dex to a check
 * endpoint, and routes the user only when that check emits a response. Routing waits three
 * seconds. On a first run it opens the intro screen. Otherwise a stored token triggers a
 * user-detail fetch that ends on the home page, and a missing token opens the login page. A
 * failure at either request shows an error dialog whose confirm button finishes the activity, and
 * the back key is swallowed throughout, so the dialogs and routing are the only ways out.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.bean.ReqCheckSafe;
import com.solrator.anan_carmate.bean.UserData;
import com.solrator.anan_carmate.net.NetErrorDialog;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.UserSharePreference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlashActivity extends Activity {

    /**
     * Retrofit service for both requests; it is assigned in onCreate and assigned again in
     * fetchUserDetail.
     */
    private NetService netService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标记 已经启动过
        Constant.appStarted=true;
        // Must be created before checkAppVersion below, which uses netService straight away.
        netService = NetUtil.getRetrofit().create(NetService.class);
        setContentView(R.layout.activity_flash);
        checkAppVersion();
        Log.i("tag", "FlashActivity");
    }

    /**
     * delay with no scheduler argument emits on RxJava's computation scheduler, so the routing in
     * onNext runs off the main thread, three seconds after the check succeeds.
     */
    final void scheduleIntro(){
        Observable.just(null).delay(3000, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Object>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onNext(Object o) {
                UserSharePreference preference = new UserSharePreference(FlashActivity.this);
                // Read straight from the "user_info" preferences with a default of true, so a
                // missing key counts as a first launch.
                boolean first = FlashActivity.this.getSharedPreferences("user_info", MODE_PRIVATE)
                        .getBoolean("first_run", true);

                //第一次启动
                if(first){
                    //不使用本地记录 直接跳转引导页
                    FlashActivity.this.startActivity(new Intent(FlashActivity.this, IntroActivity.class));
                    FlashActivity.this.finish();

                }else{
                    //非第一次启动
                    int uid = preference.getUserOid();
                    int status = preference.getUserStatus();
                    String password = preference.getUserPassword();
                    String phone = preference.getUserPhone();
                    String clientId = preference.getUserClientId();
                    String vCode = preference.getUserVCode();
                    // 密码、验证码和token不写入日志
                    LogUtil.d("uid = " +uid +"status = "+status+"password = "+(password == null ? "null" : "***")+"phone = "+phone+"clientId = "+clientId+"verCode = "+(vCode == null ? "null" : "***"));
                    String token = preference.getToken();
                    Log.i("tag", "token="+ (TextUtils.isEmpty(token) ? "" : "***"));
                    // A null or empty token goes to the login page. Otherwise the token is handed
                    // to NetUtil before the detail request is made with the stored uid.
                    if(!TextUtils.isEmpty(token)){
                        NetUtil.setToken(token);
                        fetchUserDetail(token,uid);
                    }else {
                        openLoginPage();
                    }

                }

            }
        });
    }
    private void checkAppVersion(){
        ReqCheckSafe checkSafe = new ReqCheckSafe();
        // May be null when the APK cannot be opened or has no classes.dex entry.
        checkSafe.setVersHash(getDexCrc());
        String versionName = "";
        try {
            // versionName stays "" if the package lookup fails, and that empty value is still
            // sent.
            versionName =  getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkSafe.setVersNum(versionName);

        Log.i("tag",checkSafe.getVersHash()+ "..." + checkSafe.getVersNum());
        // The request runs on the io scheduler, and results return on the main thread through
        // YvmErrorFunction. onNext leads to onData and then scheduleIntro, so routing starts only
        // after the check emits; an error leaves the splash showing with a dialog.
        netService.checkAppSafe(checkSafe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new Subscriber<CommonRespData>() {

                    @Override public void onNext(CommonRespData commonRespData) {
                       onData(commonRespData);

                    }

                    @Override public void onCompleted() {
                    }

                    @Override public void onError(final Throwable e) {

                        // Every handler here returns false after showing its own dialog, and each
                        // dialog's confirm button finishes the activity.
                        NetUtil.handleError(e, FlashActivity.this, new NetUtil.OnErrorHandler() {
                            @Override
                            public boolean onTimeout() {

                                showErrorDialog("网络连接超时");
                                return false;
                            }

                            @Override
                            public boolean onConnectFailed() {

                                showErrorDialog("网络连接失败");
                                return false;
                            }

                            @Override
                            public boolean onHttpError() {

                                try {
                                    // This assumes the error is an HttpException. A failed cast or
                                    // an unparsable body is caught below, and then a generic error
                                    // dialog is shown.
                                    String json = ((HttpException)e).response()
                                            .errorBody()
                                            .string();
                                    // The HTTP error body is parsed as the same response type used
                                    // for success, to reach errCode and errMsg.
                                    CommonRespData respData = new Gson().fromJson(json,
                                            CommonRespData.class);

                                    if(respData != null ){
                                        // A null or zero errCode shows nothing from this handler,
                                        // so the splash stays up with no dialog and no routing.
                                        if(respData.getErrCode() == null ||
                                                respData.getErrCode() == 0 ){
                                              //没有错误
                                        }else{
                                            switch (respData.getErrCode()){
                                                // Code 10815 builds its own dialog with the server's
                                                // message. Its confirm button dismisses and
                                                // finishes, which matches what showErrorDialog does
                                                // for every other code.
                                                case 10815:
                                                    final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(FlashActivity.this);
                                                    dialog.setMessage(respData.getErrMsg());
                                                    dialog.confirmButton.setText("确定");
                                                    dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override public void onClick(View v) {
                                                            dialog.dismiss();
                                                            FlashActivity.this.finish();
                                                        }
                                                    });
                                                    dialog.show();

                                                    break;
                                                default:
                                                    showErrorDialog(respData.getErrMsg());


                                                    break;
                                            }



                                        }

                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                    showErrorDialog("网络连接失败");
                                }
                               return false;
                            }
                        });
                    }

                    // The response content is not inspected; any emitted response starts the
                    // delayed routing.
                    public void onData(CommonRespData commonRespData) {
                        scheduleIntro();
                    }

                });


    }

    final void fetchUserDetail(final String token, int uid){
        // Replaces the service created in onCreate with a fresh one from NetUtil.getRetrofit().
        netService = NetUtil.getRetrofit().create(NetService.class);
        // Only uid is sent. The token parameter is kept to rebuild a LoginRespData on success.
        netService.getUserDetailInfo(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<UserData>(this))
                .subscribe(new Subscriber<UserData>() {

                    @Override public void onNext(UserData userData) {

                        onUserInfo(userData);
                    }

                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        LogUtil.d("个人信息获取详情失败"+e.toString());
                        // NetUtil.showError shows the error first. If a shared error dialog then
                        // exists, its confirm button is rebound to finish this screen and open the
                        // login page.
                        NetUtil.showError(e, FlashActivity.this);

                        NetErrorDialog.ErrorDialog errorDialog = NetErrorDialog.getErrorDialog();
                        if(errorDialog != null){
                            errorDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    FlashActivity.this.finish();
                                    FlashActivity.this.startActivity(new Intent(FlashActivity.this,LoginActivity.class));
                                }
                            });
                        }

                    }

                    public void onUserInfo(UserData userData) {

                        if (userData != null) {
                            LogUtil.d("个人信息获取详情成功"+new Gson().toJson(userData).toString());
                        }
                        // A null UserData does nothing, leaving the splash on screen.
                        if(userData != null){
                            LoginRespData resp = new LoginRespData();
                            resp.setToken(token);
                            resp.setUserInfo(userData);
                            FlashActivity.this.onLoginSuccess(resp);
                        }
                    }
                });

}

    /**
     * 登陆成功处理方法
     */
    private void onLoginSuccess(LoginRespData loginRespData) {
        // The login response is stored and the token set again before the status is derived and
        // the home page opened.
        UserInfoUtil.getInstance().setLoginResp(loginRespData);
        NetUtil.setToken(loginRespData.getToken());

        // 根据角色确定身份后跳转到主功能页面
        List<Integer> roleList = loginRespData.getUserInfo().getRoleList();
        // The checks run in order and each later match overwrites the earlier one, so the last
        // matching role wins. For example, roles [1, 6] give 0 and then 3, ending at 3. Role 3 or
        // 4 always yields 5, and a list with none of the listed roles leaves -1.
        int status = -1;
        if (roleList.contains(1)) {
            status = 0;
        }
        if (roleList.contains(5)) {
            status = 1;
        }
        if (roleList.contains(2)) {
            status = 2;
        }
        if (roleList.contains(6)) {
            status = 3;
        }
        if (roleList.contains(9)) {
            status = 4;
        }
        if (roleList.contains(3)||roleList.contains(4)) {
            status = 5;
        }
        UserInfoUtil.getInstance().setOrderStatus(status);
        LogUtil.d("登录成功在FlashActivity中保存 "+ loginRespData.getUserInfo().getUserOid() +"==="+status);
        ToastUtil.show(this, "登录成功");
        openHomePage(status);
    }

    /**
     * The status travels as the "user_status" extra. This screen finishes so it is not left on the
     * back stack.
     */
    private void openHomePage(int  user_status){
        Intent intent = new Intent(this,HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("user_status", user_status);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
    /**
     * Finishing after the start keeps the splash out of the back stack.
     */
    final void openLoginPage(){
        startActivity(new Intent(this,LoginActivity.class));
        finish();

    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * KEYCODE_BACK is consumed so back cannot leave the splash; other keys get the default
     * handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 禁止按返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取classes.dex的crc
     */
    private String getDexCrc() {
        // 获取当前apk路径
        String apk = getPackageCodePath();

        // Only the entry named classes.dex is read, as the decimal string of the CRC-32 stored for
        // it in the APK's zip directory. No other dex entries are read.
        String dexFileCrc = null;
        ZipFile apkZipFile = null;
        try {
            apkZipFile = new ZipFile(apk);
            ZipEntry classEntry = apkZipFile.getEntry("classes.dex");
            if (classEntry != null) {
                dexFileCrc = ""+classEntry.getCrc();
                LogUtil.d("classes.dex" +"crc=" + classEntry.getCrc());
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the APK file handle is released on both the success and the
            // IOException paths.
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the APK cannot be opened or holds no classes.dex.
        return dexFileCrc;

    }
    /**
     * Shared error dialog: it shows the given hint, and its confirm button dismisses the dialog
     * and finishes the activity, which ends the splash flow.
     */
    private void showErrorDialog(String errorHint) {
        final NetErrorDialog.ErrorDialog dialog = new NetErrorDialog.ErrorDialog(this);
        dialog.setMessage(errorHint);
        dialog.confirmButton.setText("确定");
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                FlashActivity.this.finish();
            }
        });
        dialog.show();
    }

}
