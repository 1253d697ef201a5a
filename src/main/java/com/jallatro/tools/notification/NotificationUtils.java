/*
 * Manages app notifications through a singleton that, on first creation, registers one channel
 * group and one low-importance channel on Android 8.0 (API 26) and later. getInstance stores the
 * given Context in a static field that the constructor and both builders read, so it must run
 * before any instance method. setNotification posts a notification on that channel,
 * getNotification returns one for the caller to post, and delNotification removes the channel.
 * Below API 26 only the manager lookup happens; the builders post nothing or return an empty
 * Notification.
 */
package com.jallatro.tools.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

public class NotificationUtils {
    /**
     * Created once and never replaced; later getInstance calls return this object whatever Context
     * they pass.
     */
    private static NotificationUtils instance;
    /**
     * Overwritten on every getInstance call, so the builders use the Context from the latest call,
     * not the one the instance was created with.
     */
    private static Context mContext;
    private NotificationManager mNotificationManager;
    // 通知分组
    private String groupId2 = "ad_xo_groupId";
    private CharSequence groupName2 = "ad_xo_Group2";
    // 广告通知参数
    private static String adChannelId = "adChannelId";// 广告通知标识id
    private String adChannelName = "游戏通知";// 广告通知显示名称
    private String adChannelDesc = "这是一个游戏内通知，可以关闭的，但是如果您希望我们做出更好的软件服务于你，请打开广告支持一下吧";// 广告通知描述
    private int adChannelImportance = NotificationManager.IMPORTANCE_LOW;// 广告重要性

    /**
     * Reads mContext, so it only works once getInstance has set it; the group is registered before
     * the channel that names it.
     */
    NotificationUtils() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup group2 = new NotificationChannelGroup(groupId2, groupName2);
            mNotificationManager.createNotificationChannelGroup(group2);
        }

        createNotificationChannel(adChannelId, adChannelName, adChannelImportance, adChannelDesc, groupId2);
    }

    public static NotificationUtils getInstance(Context context){
        // Set before the null check so the constructor on a first call can already read it.
        mContext = context;
        if (instance == null){
            instance = new NotificationUtils();
        }
        return instance;
    }

    /**
     * *创建一个通知渠道
     */
    public void createNotificationChannel(String channelId, String channelName, int importance,String description,String group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel with this id is left as it is, so repeated calls return at once
            // and settings below do not reach a channel that was already created.
            if (mNotificationManager.getNotificationChannel(channelId) != null) {
                return;
            }
            final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(true);
            channel.enableVibration(true);//是否震动
            channel.setLightColor(Color.RED);
            //这边设置锁屏显示通知类型
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            channel.setBypassDnd(true);
            // Alternates off and on durations in milliseconds: wait 100, vibrate 200, wait 300,
            // vibrate 400.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400});
            channel.setDescription(description);
            channel.setGroup(group);// 设置通知分组，不设置在通知里会单开一组
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /*** @param title  通知标题
     * @param content  通知内容
     * @param icon     通知图标
     * @param mySelf   指定跳转Activity 如: MainActivity.class
     */
    public void setNotification(String title, String content, int icon, Class<?> mySelf) {
        // Recreates the channel if delNotification removed it; otherwise this returns immediately.
        createNotificationChannel(adChannelId, adChannelName, adChannelImportance, adChannelDesc, groupId2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(mContext, adChannelId);
            builder.setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setAutoCancel(true);
            //设置意图
            Intent intent = new Intent(mContext, mySelf);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mContext);
            taskStackBuilder.addParentStack(mySelf);
            taskStackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes later calls for the same Activity
            // update one shared PendingIntent rather than add another.
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // The id is the current millisecond time cast to int, so calls at different moments
            // get different ids and stack separate notifications instead of replacing the previous
            // one.
            mNotificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    /*** @param title  通知标题
     * @param content  通知内容
     * @param icon     通知图标
     * @param mySelf   指定跳转Activity 如: MainActivity.class
     */
    public Notification getNotification(String title, String content, int icon, Class<?> mySelf) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(mContext, adChannelId);
            builder.setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setAutoCancel(true);
            //设置意图
            Intent intent = new Intent(mContext, mySelf);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mContext);
            taskStackBuilder.addParentStack(mySelf);
            taskStackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // Built but not posted; the caller has to pass it to the notification manager itself.
            return builder.build();
        }else {
            // Below API 26 this is a bare Notification with no icon, text or content intent.
            return new Notification();
        }
    }

    /**
     * * 删除一个通知渠道
     */
    public void delNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes only this channel; the group created in the constructor stays registered.
            mNotificationManager.deleteNotificationChannel(adChannelId);
        }
    }
}
