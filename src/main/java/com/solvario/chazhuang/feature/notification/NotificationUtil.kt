/*
 * Shows a simple, auto-cancelling notification with a title and text under a caller-chosen id. On
 * Android O and later, sendNotification creates the notification channel before each post and
 * builds with the platform Notification.Builder. Below O it uses NotificationCompat.Builder with
 * default priority instead. The channel uses default importance, red lights, vibration, the
 * default notification sound, Do Not Disturb bypass and secret lock-screen visibility.
 */
package com.solvario.chazhuang.feature.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.solvario.chazhuang.R

object NotificationUtil {
    /**
     * The channel and both builders share this id, because on O and later a notification must name
     * a channel that already exists.
     */
    private const val CHANNEL_ID = "ChaZhaung_ChannelID"
    private const val CHANNEL_NAME = "查妆通知"

    private fun getManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun sendNotification(context: Context, notifyId: Int, title: String, content: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before notify on every post. Calling createNotificationChannel again with an
            // existing id does not reset that channel's sound, lights or vibration, so edits to
            // those settings reach only devices where the channel is new.
            setNotificationChannel(context)
            getManager(context).notify(notifyId, getChannelNotification(context, title, content).build())
        } else {
            getManager(context).notify(notifyId, getNotificationCompat(context, title, content).build())
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun setNotificationChannel(context: Context) {
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
        channel.apply {
            enableLights(true)
            // Hides these notifications on a secure lock screen.
            lockscreenVisibility = Notification.VISIBILITY_SECRET
            lightColor = Color.RED
            enableVibration(true)
            setBypassDnd(true)
            // Android reads this as 100 ms of delay, then 100 ms of vibration, then 200 ms of
            // pause.
            vibrationPattern = longArrayOf(100L, 100L, 200L)
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }
        getManager(context).createNotificationChannel(channel)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun getChannelNotification(context: Context, title: String?, content: String?): Notification.Builder {
        // Returned unbuilt; sendNotification calls build() before notify.
        return Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(false)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun getNotificationCompat(context: Context, title: String?, content: String?): NotificationCompat.Builder {
        val compat: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            // Before O there are no channels, so priority alone sets how intrusive the
            // notification is. PRIORITY_DEFAULT matches the channel's IMPORTANCE_DEFAULT.
            NotificationCompat.Builder(context).apply { setPriority(NotificationCompat.PRIORITY_DEFAULT) }
        }
        compat.setContentTitle(title)
        compat.setContentText(content)
        compat.setSmallIcon(R.drawable.ic_launcher)
        compat.setOnlyAlertOnce(false)
        compat.setOngoing(false)
        // Tapping the notification dismisses it.
        compat.setAutoCancel(true)
        return compat
    }
}
