/*
 * Builds and posts a notification whose tap opens a given Activity. showNotification is the plain
 * case and forwards to showImageNotification with no big picture. That method picks a
 * channel-based builder on Android O and later and a plain builder before it. It then fills in
 * title, text, ticker, icons and the tap intent and posts the result under notificationId.
 */
package boost.clean.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import boost.clean.speed.booster.cleaner.R;

/**
 * Posts the app's notifications. A tap opens the target Activity in a new task; requestCode is the
 * PendingIntent request code, which keeps the intents of different notifications apart.
 */
public class NotificationSender {

    /**
     * One channel id is shared by every notification this class posts, so all of them appear under
     * a single entry in the system settings.
     */
    private static final String CHANNEL_ID = "boost_clean";

    public static void showNotification(Context context, Class<? extends Activity> target, int notificationId, int requestCode, String title, String text, String ticker, int smallIconRes, Bitmap largeIcon) {
        showImageNotification(context, target, notificationId, requestCode, title, text, ticker, smallIconRes, null, largeIcon);
    }

    /**
     * With a bigPicture the notification expands to show it.
     */
    public static void showImageNotification(Context context, Class<? extends Activity> target, int notificationId, int requestCode, String title, String text, String ticker, int smallIconRes, Bitmap bigPicture, Bitmap largeIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // The channel is created again on every call; creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the Activity start from a context that is not an Activity,
        // such as a receiver or service.
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same requestCode; apps
        // targeting Android 12 and later must pass FLAG_IMMUTABLE or FLAG_MUTABLE.
        builder.setSmallIcon(smallIconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // A null large icon or big picture is skipped, and the builder keeps its default for it.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (bigPicture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture));
        }
        // Posting again with the same notificationId replaces the notification already shown
        // instead of adding another.
        manager.notify(notificationId, builder.build());
    }
}
