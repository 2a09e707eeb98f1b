package com.talmeza.sentencemaster.sm.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;

/**
 * Builds silent, ongoing notifications that use custom RemoteViews layouts.
 */
public class NotificationUtils {

    /**
     * @param contentView    A layout to display in the small notification view.
     * @param bigContentView A layout to display in the big notification view that is visible when the
     *                       notification is expanded.
     * @param intent         The intent to trigger when the notification is tapped.
     * @param channelName    A user-visible name for the channel.
     * @param description    A user-visible description for the channel.
     * @param channelId      The id of the notification channel.
     * @return A Notification configured with a custom content View
     */
    public static Notification createCustomViewNotification(Context context, RemoteViews contentView,
            RemoteViews bigContentView, PendingIntent intent, CharSequence channelName,
            String description, String channelId) {

        // The channel has to exist before building on Android O and later, or the notification
        // will not be shown. Creating a channel with an id that already exists does not reset the
        // user's settings for it.
        createNotificationChannel(context, channelName, description, channelId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(bigContentView);
        builder.setContentIntent(intent);
        builder.setSmallIcon(getNotificationIcon(builder));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Clearing the defaults, using a zero vibrate pattern and a null sound keeps notifications
        // silent on versions without channels. On newer versions the channel settings below do the
        // same job.
        builder.setDefaults(0);
        builder.setVibrate(new long[]{0L});
        builder.setSound(null);
        builder.setAutoCancel(false);

        Notification notification = builder.build();
        // This assignment replaces all the flags the builder set with only the ongoing flag, so
        // the user cannot swipe the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }


    private static void createNotificationChannel(Context context, CharSequence channelName,
            String description, String channelId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);

            NotificationManager notificationManager = context
                    .getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        final boolean whiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        if (whiteIcon) {
            // 32768 is 0x008000, a green accent colour. It is applied only on O and later, and
            // both branches return the same icon.
            notificationBuilder.setColor(32768);
            return R.drawable.small_notification_icon_logo;
        }

        return R.drawable.small_notification_icon_logo;
    }
}
