/*
 * Receives the registration response for the activity. onError logs the failure and passes it to
 * NetUtil.handleError. onNext hands the response to handleLoginData. On a zero or null error code,
 * that method stores the login response and token, derives a numeric user status from the role
 * list, saves it with the user's details in the activity's preferences and opens HomePageActivity
 * with that status. A non-zero error code only shows the server's message.
 */
package com.solrator.anan_carmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrator.anan_carmate.Constant;
import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.ToastUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;

import java.util.List;

import rx.Subscriber;

class RegisterNextActivity$3 extends Subscriber<LoginRespData> {
    final RegisterNextActivity activity;
    /**
     * The password as typed, kept so it can be saved to preferences after success; only the
     * request carries the encoded form.
     */
    final String password;
    RegisterNextActivity$3(RegisterNextActivity activity, String password) {
        this.activity = activity;
        this.password = password;

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.log("注册回掉onError中 = " + e);
        NetUtil.handleError(e, activity);
    }

    @Override
    public void onNext(LoginRespData registerRespData) {
        handleLoginData(registerRespData);

    }

    public void handleLoginData(LoginRespData loginRespData) {
        LogUtil.log("注册回掉onNext中 = " + loginRespData.getErrCode());
        // A null error code counts as success, the same as 0.
        if (loginRespData.getErrCode() != null &&
                loginRespData.getErrCode() != 0) {
            ToastUtil.show(activity, loginRespData.getErrMsg());
        } else {
            LogUtil.log("完成注册成功");
            UserInfoUtil.getInstance().setLoginResp(loginRespData);

            // 保存Token
            NetUtil.setToken(loginRespData.getToken());

            // 设置页面
            Intent intent = new Intent(activity, HomePageActivity.class);
            Bundle bundle = new Bundle();
            int i = -1;
            // Needs getUserInfo() and its role list to be non-null here.
            List<Integer> list = loginRespData.getUserInfo().getRoleList();

            // 根据角色列表确定用户状态
            if (list.contains(1)) {
                i = 0;
            }
            if (list.contains(5)) {
                i = 1;
            }
            if (list.contains(2)) {
                i = 2;
            }
            if (list.contains(6)) {
                i = 3;
            }
            if (list.contains(9)) {
                i = 4;
            }
            if (list.contains(3) || list.contains(4)) {
                i = 5;
            }
            if (list.contains(2) && list.contains(5)) {
                i = 6;
            }
            if ((list.contains(3) || list.contains(4)) && list.contains(5)) {
                i = 7;
            }

            LogUtil.log("角色为 i = " + i);
            // The same status also goes to preferences below and into the home page bundle as
            // user_status.
            UserInfoUtil.getInstance().setOrderStatus(i);

            //保存到sp中
            activity.userSharePreference.setUserOid(loginRespData.getUserInfo().getUserOid());
            activity.userSharePreference.setUserStatus(i);
            // phoneNum comes from the activity's intent extras, not from the response.
            activity.userSharePreference.setUserPhone(activity.phoneNum);
            activity.userSharePreference.setUserPassword(password);
            activity.userSharePreference.setUserClientId(Constant.CLIENT_ID);
            activity.userSharePreference.setToken(loginRespData.getToken());

            LogUtil.log("登录成功login保存 " + loginRespData.getUserInfo().getUserOid() + "===" + i);

            ToastUtil.show(activity, "登录成功");
            bundle.putInt("user_status", i);
            bundle.putBoolean("is_from_application", false);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
