/*
 * Builds two Retrofit clients lazily and keeps them for the process: the API client adds the token
 * header, the upload client adds none. Both share timeouts, Gson conversion and the RxJava
 * adapter. They read the base URL through MyApplication.instance, so they can't be built before
 * the Application is attached. Failures pass through handleError, where an optional handler
 * decides first, then showError, which picks one NetErrorDialog method.
 */
package com.solrator.anan_carmate.net;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's Retrofit clients (base URL from the base_url setting) and the shared handling of
 * failed calls, which ends in a NetErrorDialog dialog.
 */
public class NetUtil {
    /** Sent in the "token" header of every API call once set. */
    public static String token;
    /** The server's errCode for a phone number that belongs to no user. */
    private static final int USER_NOT_FOUND = 1001;

    private static Retrofit retrofit;
    private static Retrofit uploadRetrofit;

    public interface OnErrorHandler {
        /** Each returns true when the default dialog should still be shown. */
        boolean onTimeout();

        boolean onConnectFailed();

        boolean onHttpError();
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Synchronized so two threads asking at once build only one client. A later setToken still
     * applies, because the interceptor reads the static field on every request.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = clientBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // With an empty or null token the request goes out unchanged, with no header
                    // at all.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            retrofit = build(client);
        }
        return retrofit;
    }

    public static Retrofit getApiRetrofit() {
        return getRetrofit();
    }

    /** For uploads to a presigned URL: no token is sent there. */
    public static synchronized Retrofit getUploadRetrofit() {
        if (uploadRetrofit == null) {
            uploadRetrofit = build(clientBuilder().build());
        }
        return uploadRetrofit;
    }

    private static OkHttpClient.Builder clientBuilder() {
        // Example: a server that accepts the connection but sends nothing for 20 seconds fails the
        // call with SocketTimeoutException, which is reported as a timeout.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.instance.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static void handleError(Throwable e, Activity activity) {
        showError(e, activity);
    }

    /** The handler's callback for the kind of failure decides whether the default dialog follows. */
    public static void handleError(Throwable e, Activity activity, OnErrorHandler handler) {
        boolean showDefault;
        // The order matters: SocketTimeoutException is itself an IOException, so it must be tested
        // first or timeouts would count as connection failures.
        if (e instanceof SocketTimeoutException) {
            showDefault = handler.onTimeout();
        } else if (e instanceof IOException) {
            showDefault = handler.onConnectFailed();
        } else {
            // Anything that is not an IOException, including an HttpException, counts as an HTTP
            // error here.
            showDefault = handler.onHttpError();
        }
        if (showDefault) {
            showError(e, activity);
        }
    }

    /** Always leaves a dialog in NetErrorDialog.getErrorDialog(). */
    public static void showError(Throwable e, Activity activity) {
        LogUtil.log("request failed: " + e);
        if (e instanceof SocketTimeoutException) {
            NetErrorDialog.showTimeoutError(activity);
        } else if (e instanceof IOException) {
            NetErrorDialog.showNetworkError(activity);
        } else if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            CommonRespData data = errorBody(http);
            // A 401 is tested before the body, so it always leads to the conflict dialog whatever
            // errCode the server sent.
            if (http.code() == 401) {
                NetErrorDialog.showLoginConflictDialog(activity);
            } else if (Integer.valueOf(USER_NOT_FOUND).equals(data.errCode)) {
                NetErrorDialog.showUserNotFoundError(activity);
            } else {
                NetErrorDialog.showRespErrorDialog(data, activity);
            }
        } else {
            CommonRespData data = new CommonRespData();
            data.errMsg = "请求失败";
            NetErrorDialog.showRespErrorDialog(data, activity);
        }
    }

    private static CommonRespData errorBody(HttpException e) {
        CommonRespData data = null;
        try {
            // A missing body or an unreadable stream lands in the same catch as non-JSON text.
            data = new Gson().fromJson(e.response().errorBody().string(), CommonRespData.class);
        } catch (Exception ignored) {
            // not a JSON body: the status is shown instead
        }
        // Example: a 500 with an HTML body gives errMsg "请求失败(500)". A JSON body without errMsg is
        // replaced the same way, which drops any errCode it carried.
        if (data == null || data.errMsg == null) {
            data = new CommonRespData();
            data.errMsg = "请求失败(" + e.code() + ")";
        }
        return data;
    }
}
