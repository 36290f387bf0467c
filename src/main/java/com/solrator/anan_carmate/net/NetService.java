/*
 * Declares the app's HTTP API for Retrofit, which turns each method into a request: the annotation
 * gives the verb and a path resolved against the client's base URL, @Path fills a brace
 * placeholder, @Query appends a query parameter and @Body is serialized by the configured
 * converter. Each call returns an RxJava 1 Observable that sends the request when subscribed and
 * emits the parsed response. Calls cover account, vehicle application, notification, review,
 * supplier, quotation and maintenance work, most keyed by a user, application or task id.
 */
package com.solrator.anan_carmate.net;

import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.ContentData;
import com.solrator.anan_carmate.bean.DrvActionData;
import com.solrator.anan_carmate.bean.DrvActionRespData;
import com.solrator.anan_carmate.bean.DrvQueryData;
import com.solrator.anan_carmate.bean.DrvTaskData;
import com.solrator.anan_carmate.bean.DrvTaskSimData;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.LoginData;
import com.solrator.anan_carmate.bean.LoginRespData;
import com.solrator.anan_carmate.bean.MaintAppActionData;
import com.solrator.anan_carmate.bean.MaintAppsCheckInfoData;
import com.solrator.anan_carmate.bean.MaintAppsData;
import com.solrator.anan_carmate.bean.MaintAppsQueryData;
import com.solrator.anan_carmate.bean.MaintAppsSimData;
import com.solrator.anan_carmate.bean.MaintRewTaskData;
import com.solrator.anan_carmate.bean.MaintRewTaskSimData;
import com.solrator.anan_carmate.bean.MessageData;
import com.solrator.anan_carmate.bean.MsgQueryData;
import com.solrator.anan_carmate.bean.PresignedReqData;
import com.solrator.anan_carmate.bean.PwdData;
import com.solrator.anan_carmate.bean.QulifActionData;
import com.solrator.anan_carmate.bean.QulifAppData;
import com.solrator.anan_carmate.bean.QulifAppQueryData;
import com.solrator.anan_carmate.bean.QulifAppSimData;
import com.solrator.anan_carmate.bean.QuotActionData;
import com.solrator.anan_carmate.bean.QuotTaskData;
import com.solrator.anan_carmate.bean.QuotTaskQueryData;
import com.solrator.anan_carmate.bean.QuotTaskSimData;
import com.solrator.anan_carmate.bean.RateData;
import com.solrator.anan_carmate.bean.RegistrationData;
import com.solrator.anan_carmate.bean.ReqCheckSafe;
import com.solrator.anan_carmate.bean.RewActionData;
import com.solrator.anan_carmate.bean.RewQueryData;
import com.solrator.anan_carmate.bean.RewTaskData;
import com.solrator.anan_carmate.bean.RewTaskSimData;
import com.solrator.anan_carmate.bean.ServiceItemData;
import com.solrator.anan_carmate.bean.ServiceLocationData;
import com.solrator.anan_carmate.bean.SignedRespData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.bean.UserData;
import com.solrator.anan_carmate.bean.VehAppData;
import com.solrator.anan_carmate.bean.VehAppQueryData;
import com.solrator.anan_carmate.bean.VehAppSimData;
import com.solrator.anan_carmate.bean.VersionData;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * There are no method bodies; each signature alone decides the request, so renaming a Java
 * parameter changes nothing while changing an annotation value changes the request.
 */
public interface NetService {

    /**
     * Sends os and version as query parameters appended to the version path.
     */
    @GET("version")
    Observable<VersionData> getVersion(@Query("os") String os, @Query("version") String version);

    @POST("vershash")
    Observable<CommonRespData> checkAppSafe(@Body ReqCheckSafe data);

    /**
     * Login and registration both answer with LoginRespData rather than the generic response
     * wrapper.
     */
    @POST("acc/login")
    Observable<LoginRespData> userDoLogin(@Body LoginData loginData);

    /**
     * The user id travels inside a SingleValueData body, not in the path.
     */
    @POST("acc/logout")
    Observable<CommonRespData> userDoLogout(@Body SingleValueData userOid);

    @PUT
    Observable<Void> uploadImg(@Body RequestBody file, @Url String url, @Header("Content-Type") String Content_Type);

    /**
     * The phone number goes in a SingleValueData body.
     */
    @POST("acc/vcode")
    Observable<CommonRespData> userGetVcode(@Body SingleValueData telNumber);

    @POST("acc/registration")
    Observable<LoginRespData> userRegistration(@Body RegistrationData registrationData);

    @POST("acc/password")
    Observable<CommonRespData> userChangePassword(@Body PwdData pwdData);

    /**
     * A null userOid fails when Retrofit builds the request, because path parameters may not be
     * null.
     */
    @GET("user/{userOid}/userInfo")
    Observable<UserData> getUserDetailInfo(@Path("userOid") Integer userOid);

    /**
     * Posts the image as an ImgData body rather than as a multipart upload.
     */
    @POST("user/{userOid}/avator")
    Observable<CommonRespData> userUploadAvator(@Path("userOid") Integer userOid, @Body ImgData file);


    //---------------------------------user ---------------------------
    @POST("user/{userOid}/vehApps")
    Observable<List<VehAppSimData>> getUserApps(@Path("userOid") Integer userOid, @Body VehAppQueryData vehAppQuery);

    /**
     * Reads one application by id, while submitApplication posts a whole VehAppData to the
     * collection path.
     */
    @GET("vehApps/{appOid}")
    Observable<VehAppData> getUserAppDetail(@Path("appOid") Integer appOid);

    @POST("vehApps")
    Observable<CommonRespData> submitApplication(@Body VehAppData vehAppData);

    @POST("vehApps/{appOid}/score")
    Observable<CommonRespData> submitRate(@Path("appOid") Integer appOid, @Body RateData rate);

    /**
     * Posts to the application path itself, with the action wrapped in a SingleValueData.
     */
    @POST("vehApps/{appOid}")
    Observable<CommonRespData> cancelApplyCar(@Path("appOid") Integer appOid, @Body SingleValueData action);

    /**
     * contentType becomes the type query parameter; a null value leaves the parameter out.
     */
    @GET("contentList")
    Observable<List<ContentData>> getContentDatas(@Query("type") Integer contentType);

    /**
     * The unread count arrives wrapped in a SingleValueData.
     */
    @GET("user/{userOid}/notifications/unreadNum")
    Observable<SingleValueData> getUnreadMsg(@Path("userOid")Integer userOid);

    @POST("user/{userOid}/notifications")
    Observable<List<MessageData>> getNotificationMessage(@Path("userOid")Integer userOid, @Body MsgQueryData query);

    /**
     * Marks notifications read by posting their ids as an array body.
     */
    @POST("user/{userOid}/notifications/readMark")
    Observable<CommonRespData> markMsg(@Path("userOid")Integer userOid, @Body String[] ids);

    //---------------------------------leader ---------------------------

    @POST("user/{userOid}/reviewTasks")
    Observable<List<RewTaskSimData>> leaderReview(@Path("userOid") Integer userOid, @Body RewQueryData action);

    /**
     * Review tasks are read by a String id in the path, while actions on them take an Integer.
     */
    @GET("rewTasks/{taskId}")
    Observable<RewTaskData> getReviewDetail(@Path("taskId") String taskId);

    @POST("rewTasks/{appOid}/action")
    Observable<CommonRespData> leaderDoAction(@Path("appOid") Integer appOid, @Body RewActionData action);



    //---------------------------------supplier---------------------------
    @POST("user/{userOid}/driverTasks")
    Observable<List<DrvTaskSimData>> getDetailTaskList(@Path("userOid") Integer userOid, @Body DrvQueryData action);

    // 添加表单
    @POST("qulifApps")
    Observable<CommonRespData> sumbimitQulifApps(@Body QulifAppData qulifAppData);

    /**
     * Posts to the same qulifApps path as sumbimitQulifApps with the same body type, so both calls
     * send the same request.
     */
    @POST("qulifApps")
    Observable<CommonRespData> submitSupplierAuthenticationInfo(@Body QulifAppData qulifAppData);

    /**
     * Service items and locations are posted as whole lists, and the paired GET methods read those
     * lists back.
     */
    @POST("user/{userOid}/serviceItems")
    Observable<CommonRespData> updateServiceItems(@Path("userOid") Integer userOid, @Body List<ServiceItemData> serviceItemData);

    @GET("user/{userOid}/serviceItems")
    Observable<List<ServiceItemData>> getServiceItems(@Path("userOid") Integer userOid);

    @POST("user/{userOid}/serviceLocation")
    Observable<CommonRespData> updateServiceLocation(@Path("userOid") Integer userOid, @Body List<ServiceLocationData> serviceLocationData);

    @GET("user/{userOid}/serviceLocation")
    Observable<List<ServiceLocationData>> getServiceLocation(@Path("userOid") Integer userOid);

    @GET("user/{userOid}/serviceState")
    Observable<SingleValueData> getSupplierServiceState(@Path("userOid") Integer userOid);

    /**
     * Service state is read as a SingleValueData but changed by posting a QulifActionData.
     */
    @POST("user/{userOid}/qulifApps/action")
    Observable<CommonRespData> changeSupplierServiceState(@Path("userOid") Integer userOid, @Body QulifActionData state);

    @POST("user/{userOid}/qulifApps")
    Observable<List<QulifAppSimData>> getSupplierInfoList(@Path("userOid") Integer userOid, @Body QulifAppQueryData qulifAppQueryData);

    /**
     * groupCode travels as a query parameter next to the path id, as in getQuotTaskData.
     */
    @GET("qulifApps/{appOid}")
    Observable<QulifAppData> getSupplierDetailQulificationInfo(@Path("appOid") Integer appOid, @Query("groupCode") String groupCode);

    /**
     * Among the action calls, only this one answers with a dedicated type, DrvActionRespData,
     * instead of CommonRespData.
     */
    @POST("drvTasks/{taskOid}/action")
    Observable<DrvActionRespData> getDriverAction(@Path("taskOid") Integer taskOid, @Body DrvActionData action);

    @GET("drvTasks/{taskOid}")
    Observable<DrvTaskData> getDriverTaskDetail(@Path("taskOid") Integer taskOid);

    @GET("quotTask/{taskOid}")
    Observable<QuotTaskData> getQuotTaskData(@Path("taskOid") Integer taskOid, @Query("groupCode") String groupCode);

    /**
     * Posts a QuotActionData to the task's quotation path.
     */
    @POST("quotTask/{taskOid}/quotation")
    Observable<CommonRespData> getCommonRespData(@Path("taskOid") Integer taskOid, @Body QuotActionData action);

    @POST("user/{userOid}/quotTasks")
    Observable<List<QuotTaskSimData>> getQuotTasks(@Path("userOid") Integer userOid, @Body QuotTaskQueryData quotTaskQueryData);

    @POST("acc/presigned")
    Observable<SignedRespData> getSingedData(@Body PresignedReqData presignedReqData);

    //----------------------------------update clientid-----------------
    @POST("user/{userOid}/clientId")
    Observable<CommonRespData> updateClientId(@Path("userOid")Integer userOid, @Body SingleValueData clientId);


    //----------------------------------maint-----------------
    @POST("maintApps/{appOid}/action")
    Observable<CommonRespData> executeMaint(@Path("appOid")Integer appOid, @Body MaintAppActionData data);

    @POST("maintApps")
    Observable<CommonRespData> submitMaintenanceApply(@Body MaintAppsData data);

    /**
     * The detail read returns the same MaintAppsData type that submitMaintenanceApply posts.
     */
    @GET("maintApps/{appOid}")
    Observable<MaintAppsData> getMaintenanceDetail(@Path("appOid")Integer appOid);

    @POST("maintApps/{appOid}/checkInfo")
    Observable<CommonRespData> submitCheckInfo(@Path("appOid")Integer appOid, @Body MaintAppsCheckInfoData checkInfo);

    @POST("user/{userOid}/maintApps")
    Observable<List<MaintAppsSimData>> getMaintApps(@Path("userOid") Integer userOid, @Body MaintAppsQueryData data);

    @POST("user/{userOid}/maintRewTasks")
    Observable<List<MaintRewTaskSimData>> leaderReviewMaintenance(@Path("userOid") Integer userOid, @Body RewQueryData data);

    @GET("maintRewTasks/{taskId}")
    Observable<MaintRewTaskData> getLeaderCheckMaintTaskDetail(@Path("taskId") String appOid);

    /**
     * Mirrors leaderDoAction with the same RewActionData body, but on a maintRewTasks path.
     */
    @POST("maintRewTasks/{appOid}/action")
    Observable<CommonRespData> leaderDoMaintAction(@Path("appOid") Integer appOid, @Body RewActionData action);
}
