/*
 * Handles push SDK broadcasts. For a message, the payload is decoded from UTF-8 JSON into a
 * MessageData and every registered observer is told a message arrived. The user is then alerted by
 * ringtone and vibration when this app's task is on top, or otherwise by a system notification,
 * subject to the notice settings on MyApplication. For a new client id, the id is sent to the
 * server for the current user. Observers live in static fields, so registrations outlive any one
 * receiver instance and must be removed by their owners.
 */
package com.solrator.anan_carmate.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.solrator.anan_carmate.MyApplication;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.MessageData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.MsgNoticeActivity;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushConsts;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPushReceiver extends BroadcastReceiver {

    /**
     * Static set, so equal observers are kept once; an observer stays until it is removed.
     */
    private static HashSet<PushReceiverObserver> observers = new HashSet<PushReceiverObserver>();

    /**
     * Null is ignored, so the loop in onReceive never meets a null listener.
     */
    public static void addObserver(PushReceiverObserver observer) {
        if (null != observer) {
            observers.add(observer);
        }
    }

    /**
     * Removal relies on the observer's equals and hashCode, as HashSet does; removing an observer
     * that was never added does nothing.
     */
    public static void removeObserver(PushReceiverObserver observer) {
        observers.remove(observer);
    }

    /**
     * A single extra observer held alongside the set; setting a new one replaces the old, and
     * passing null clears it. Its call in onReceive has no try of its own, so an exception from it
     * reaches the outer catch and skips the alert step.
     */
    public static PushReceiverObserver observer;

    public static void setObserver(PushReceiverObserver observer) {
        MyPushReceiver.observer = observer;
    }

    /**
     * Retrofit service, used here only to report a new client id.
     */
    NetService netService = NetUtil.getRetrofit().create(NetService.class);

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.log("push onReceive");
        Bundle bundle = intent.getExtras();
        // The SDK puts the kind of event under CMD_ACTION; payload and client id events are
        // handled, and anything else is only logged.
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_MSG_DATA:
                LogUtil.log("push GET_MSG_DATA");
                // Set before the payload is checked, so the flag is raised even when the payload
                // is missing or cannot be parsed.
                PushManageObject.getInstance().markPayloadReceived();
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    try {
                        // A JSON parse failure throws into the catch below, so no observer is
                        // notified and no alert is shown for that message.
                        String data = new String(payload, "utf-8");
                        LogUtil.log("push Got Payload:" + data);
                        MessageData messageData = new Gson().fromJson(data, MessageData.class);
                        // Gson returns null for an empty payload string, in which case nothing
                        // further happens.
                        if (messageData != null) {
                            if(observers.size()>0){
                                for(PushReceiverObserver listener:observers){
                                    // Each listener is guarded on its own, so one failing listener
                                    // does not stop the others from being called.
                                    try{
                                        listener.onMessageReceived();
                                    }catch (Exception e){
                                        LogUtil.log(e.toString());
                                    }
                                }
                            }
                            if(observer!=null){
                                observer.onMessageReceived();
                            }
                            LogUtil.log(isAppForeground(context)+"asdfasdfasdf");
                            // In the foreground only sound and vibration are played and no
                            // notification is posted; in the background a notification opening
                            // MsgNoticeActivity is posted.
                            if (isAppForeground(context)) {
                                playAlert(context);
                            } else {
                                showNotification(context,messageData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case PushConsts.GET_CLIENTID:
                LogUtil.log("push GET_CID_DATA");
                String cid = bundle.getString("clientid");
                LogUtil.log("push Got ClientID:" + cid);
                // The new id is wrapped as a String-typed single value and sent for the current
                // user id. The request runs on the IO scheduler and its result is delivered on the
                // main thread, where only a success is logged and errors are dropped.
                SingleValueData singleValueData = new SingleValueData();
                singleValueData.setValType("String");
                singleValueData.setVal(cid);
                netService.updateClientId(UserInfoUtil.getInstance().getUserId(), singleValueData).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonRespData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonRespData data) {
                        onClientIdUpdated(data);
                    }

                    public void onClientIdUpdated(CommonRespData data) {
                        LogUtil.log("更新Client Id 成功");
                    }
                });
                break;
            default:
                LogUtil.log("push default");
                break;
        }
    }


    private void showNotification(Context context, MessageData messageData) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The defaults set on the builder are replaced below from the user's sound and vibrate
        // settings before anything is posted.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_an_an_notice)
                .setContentTitle("" + getNotificationTitle(messageData))
                .setContentText("" + getNotificationText(messageData))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .build();

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, MsgNoticeActivity.class);
        // FLAG_ONE_SHOT lets the pending intent fire only once, and FLAG_AUTO_CANCEL removes the
        // notification when it is tapped.
        notification.contentIntent = PendingIntent.getActivity(context, 153, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // When the receive setting is off, the notification is built but never posted.
        if (MyApplication.noticeReceive) {

            // With both sound and vibrate off, defaults are cleared.
            if (MyApplication.noticeNoise && MyApplication.noticeVibrate) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            } else if (MyApplication.noticeNoise) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else if (MyApplication.noticeVibrate) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.defaults = 0;
            }
            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(1, notification);
        }
    }

    /**
     * The first non-null message field wins, so a message carrying several kinds gets the title of
     * the earliest one checked; a message with none gets the generic title.
     */
    private String getNotificationTitle(MessageData messageData) {
        String title = "";
        if (messageData.getVehAppResultMsg() != null) {
            title = "用车申请通知";
        } else if (messageData.getRewTaskMsg() != null) {
            title = "用车审批通知";
        } else if (messageData.getDrvTaskMsg() != null) {
            title = "出车通知";
        } else if (messageData.getQuotResultMsg() != null) {
            title ="维修单报价结果通知";
        } else if (messageData.getMaintRewTaskMsg() != null) {
            title = "维修审批通知";
        } else if (messageData.getQuotTaskMsg() != null) {
            title = "维修单报价通知";
        } else if (messageData.getQulifResultMsg() != null) {
            title =  "认证结果通知";
        } else if (messageData.getMaintAppResultMsg() != null) {
            title = "维修申请通知";
        } else {
            title = "通知";
        }
        return title;
    }

    /**
     * Checks the message fields in the same order as getNotificationTitle, so the text always
     * matches the title's message kind.
     */
    private String getNotificationText(MessageData messageData) {
        String content = "";
        if (messageData.getVehAppResultMsg() != null) {
            // Only 1 counts as approved, so a result of 0 or 2 gives the rejection text; the
            // maintenance result below follows the same rule.
            if (messageData.getVehAppResultMsg().getResult() != 1) {
                content = "您的用车申请被驳回";
            } else {
                content = "您的用车申请已通过审批";
            }
        } else if (messageData.getRewTaskMsg() != null) {
            content = "您有用车申请需要审批";
        } else if (messageData.getDrvTaskMsg() != null) {
            content = "您有一条出车任务通知";
        } else if (messageData.getQuotResultMsg() != null) {
            String groupName = messageData.getQuotResultMsg().getGroupInfo().getGroupName();
            // A msgType that is neither ReQuotTask nor QuotResult leaves the text as an empty
            // string.
            if(messageData.getMsgType().equals("ReQuotTask")){
                content = "维修单报价失败";
            }else if(messageData.getMsgType().equals("QuotResult")){
                content = "维修单报价通过";
            }
        } else if (messageData.getMaintRewTaskMsg() != null) {
            content = "您有一条审批申请";
        } else if (messageData.getQuotTaskMsg() != null) {
            String groupName = messageData.getQuotTaskMsg().getGroupInfo().getGroupName();
            if("ReQuotTask".equals(messageData.getMsgType())){
                content = "维修单报价驳回";
            }else{
                content = "维修单待报价";
            }
        } else if (messageData.getQulifResultMsg() != null) {
            String groupName = messageData.getQulifResultMsg().getGroupInfo().getGroupName();
            // Only 2 means failure here, so a result of 1 gives the success text.
            if(messageData.getQulifResultMsg().getResult()==2){
                content = "认证失败";
            }else{
                content = "认证成功";
            }
        } else if (messageData.getMaintAppResultMsg() != null) {
            if (messageData.getMaintAppResultMsg().getResult() != 1) {
                content = "您的维修申请被驳回";
            } else {
                content = "您的维修申请已通过审批";
            }
        } else {
            content = "您有一条通知";
        }
        return content;
    }

    /**
     * Returns false when getRunningTasks returns no task; otherwise compares the top activity's
     * package with this app's.
     */
    public boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        String cn = task.topActivity.getPackageName();
        return (cn != null && cn.equals(context.getPackageName()));
    }

    /**
     * Sound and vibration are decided independently by the noticeNoise and noticeVibrate settings,
     * so either one, both or neither may play.
     */
    private void playAlert(Context context) {
        Uri ringtoneUri = getRingtoneUri(context);
        // With no default notification sound, or a player that cannot be created, mediaPlayer
        // stays null and no sound is played.
        MediaPlayer mediaPlayer = ringtoneUri != null ? MediaPlayer.create(context, ringtoneUri) : null;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Times are in milliseconds: wait 800, buzz 150, wait 400, buzz 130, about 1.5 s in all.
        long[] pattern = {800, 150, 400, 130}; // OFF/ON/OFF/ON
        if (mediaPlayer != null) {
            try {
                mediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A played sound releases its player when it completes; when sound is off, the player is
        // released at once so it is not left open.
        if (MyApplication.noticeNoise && mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (MyApplication.noticeVibrate) {
            // A repeat index of -1 plays the pattern once, with no looping.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Reads the user's current default notification sound, which can be null when none is set.
     */
    private Uri getRingtoneUri(Context context) {
        return RingtoneManager.getActualDefaultRingtoneUri(context,RingtoneManager.TYPE_NOTIFICATION);
    }
}
