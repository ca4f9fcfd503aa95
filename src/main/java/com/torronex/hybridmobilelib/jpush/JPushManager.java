/*
 * Gathers static push-notification helpers that keep no state between calls. handleOpenClick reads
 * a message payload from an activity's launching Intent, while private helpers map a numeric
 * channel code to a vendor name, register a high-importance notification channel inside its own
 * group, and check whether the device manufacturer is Xiaomi.
 */
package com.torronex.hybridmobilelib.jpush;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bi.mobile.utils.StringUtils;

public class JPushManager {

    private static final String KEY_WHICH_PUSH_SDK = "rom_type";   // 判断通知从某个推送渠道过来的key
    private static final String KEY_MSGID = "msg_id";              // 极光上传服务器后生成的唯一标识
    private static final String TAG = "OpenClickActivity";

    public JPushManager() {
    }

    /**
     * Prefers the Intent data URI as a string; when that is null or empty it falls back to the
     * JMessageExtra string extra, and returns null when neither is present.
     */
    public static String handleOpenClick(Activity activity){
        Log.d(TAG, "用户点击打开了通知");
        String msgContent = null;
        if(activity.getIntent().getData() != null){
            msgContent = activity.getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(msgContent) && activity.getIntent().getExtras() != null) {
            msgContent = activity.getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + msgContent);

        return msgContent;

    }

    /**
     * Codes outside 0 to 6 and 8, such as 7 or a negative byte, fall to the default label, which
     * shares the case 0 body and yields jpush.
     */
    private static String getPushSDKName(byte rom) {
        String name = "jpush";
        switch(rom){
            case 1:
                name = "xiaomi";
                break;

            case 2:
                name =  "huawei";
                break;

            case 3:
                name =  "meizu";
                break;

            case 4:
                name =  "oppo";
                break;

            case 5:
                name =  "vivo";
                break;

            case 6:
                name =  "asus";
                break;

            case 8:
                name =  "fcm";
                break;

            default:
            case 0: // 极光
                name =  "jpush";
                break;
        }
        return name;
    }

    public static void initPush(Context appContext) {
    }

    public static void setDefaultAlias(Context context) {
    }


    public static void setBadgeNumber(Context context, int number) {
    }
    /* 创建自定义通知组及其通知渠道 */
    private static void initChannel(Context context) {
        // Notification channels and groups exist only from API 26, so older devices skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String groupId = "MyGroupId";
                String groupName = "自定义通知组";
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);
                // The group is registered before the channel that names it through setGroup.
                notificationManager.createNotificationChannelGroup(notificationChannelGroup);

                String id = "xiaomi";                                    // 渠道id
                String name = "自定义通知";                               // 自定义配置外部声音，请确保raw文件夹内有 the_alarm_sounded 此音频
                int importance = NotificationManager.IMPORTANCE_HIGH;    // 将通知重要性设置为4，即响铃
                // Once a channel with this ID exists on the device, later calls leave its
                // importance and sound unchanged, so edits here only take effect where it was not
                // yet created.
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                notificationChannel.setGroup(groupId);                   // 设置通知渠道所属的通知组
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/the_alarm_sounded"), null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }
    private static boolean isMiUi() {
        String manufacturer = Build.MANUFACTURER;
        Log.i("manufacturer", manufacturer+"");
        // Compares Build.MANUFACTURER case-sensitively against Xiaomi, so a blank value or any
        // other spelling returns false.
        return StringUtils.isNotBlank(manufacturer) && (manufacturer.equals("Xiaomi"));
    }

}
