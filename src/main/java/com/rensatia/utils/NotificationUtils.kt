/*
 * Posts push notifications through the system notification manager and a foreground-service
 * notification through the service itself. Both paths first create their channel if it is missing.
 * Both then build the notification with one shared builder that opens NotificationIntentActivity
 * when tapped. The object also resolves the app's label and clears posted notifications.
 */
package com.rensatia.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bi.mobile.spush.activity.NotificationIntentActivity

object NotificationUtils {

    fun showPushNotification(
        context: Context,
        icon: Int,
        largeIcon: Int,
        title: String,
        content: String,
        clazz: Class<*>
    ) {
        val notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        val channelName = "推送消息"
        createChannel(context, notifyManager, channelName)
        val notification = getNotification(
            context,
            icon,
            largeIcon,
            title,
            content,
            channelName,
            false,
            clazz
        )
        // The id is the current time in milliseconds cut to 32 bits, so pushes posted in different
        // milliseconds stack instead of replacing each other; ids only repeat for times 2^32 ms
        // (about 49.7 days) apart.
        notifyManager.notify(System.currentTimeMillis().toInt(), notification)
        // On these brands the notification sound is played by the app itself
        when (Build.BRAND.lowercase()) {
            "redmi",
            "xiaomi",
            "小米",
            "meitu" -> {
                // Plays whatever MediaUtils.init loaded; until that player is prepared, no sound
                // is made.
                MediaUtils.play()
            }
        }
    }

    fun showServiceNotification(
        service: Service,
        icon: Int,
        largeIcon: Int,
        title: String,
        content: String,
        clazz: Class<*>
    ) {
        val notifyManager = service.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        val channelName = "前台服务"
        createChannel(service, notifyManager, channelName)
        val notification = getNotification(
            service,
            icon,
            largeIcon,
            title,
            content,
            channelName,
            true,
            clazz
        )
        // The fixed id 1 makes every later call replace the same foreground notification rather
        // than add another.
        service.startForeground(1, notification)
    }

    private fun getNotification(
        context: Context,
        icon: Int,
        largeIcon: Int,
        title: String,
        content: String,
        channelId: String,
        ongoing: Boolean,
        clazz: Class<*>
    ): Notification {
        val intent = Intent(context, NotificationIntentActivity::class.java)
        // Every notification uses the same request code 10001 and the same intent, so with
        // FLAG_UPDATE_CURRENT they all share one PendingIntent.
        val pendingIntent = PendingIntent.getActivities(
            context,
            10001,
            arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The ongoing flag keeps the service notification from being swiped away, while
        // auto-cancel removes a push notification once it is tapped.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(icon)
            .setOngoing(ongoing)
            .setAutoCancel(true)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setContentIntent(pendingIntent)
        return builder.build()
    }

    private fun createChannel(
        context: Context,
        notifyManager: NotificationManager,
        channelId: String,
    ) {
        // Channels exist only from API 26; on older versions the notification is posted without
        // one and the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once, with the same text as id and visible name; later calls
            // keep the existing one, including any settings the user changed.
            if (notifyManager.getNotificationChannel(channelId) == null) {
                val notificationChannel =
                    NotificationChannel(
                        channelId,
                        channelId,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notifyManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Uses the string resource if labelRes is set, else the non-localized label, else the package
     * manager's label; any exception yields an empty string.
     */
    fun getAppName(context: Context): String {
        return try {
            val applicationInfo = context.applicationInfo
            val labelRes = applicationInfo.labelRes
            if (labelRes == 0) {
                if (applicationInfo.nonLocalizedLabel != null) {
                    applicationInfo.nonLocalizedLabel.toString()
                } else context.packageManager.getApplicationLabel(applicationInfo).toString()
            } else {
                context.getString(labelRes)
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun clearNotification(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Cancels every notification this app has posted, pushes included.
        notificationManager.cancelAll()
    }
}
