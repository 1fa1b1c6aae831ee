/*
 * Builds two notifications through NotificationSender: a recommendation with an icon and big
 * picture targeting ActivityNotiRecommend, and a memory-high alert from string resources targeting
 * ActivityNotiCleanResult.
 */
package boost.clean.ads;

import android.content.Context;
import android.graphics.Bitmap;

import boost.clean.notification.NotificationSender;
import boost.clean.speed.booster.cleaner.ActivityNotiCleanResult;
import boost.clean.speed.booster.cleaner.ActivityNotiRecommend;
import boost.clean.speed.booster.cleaner.R;

public class NotificationHelper {

    public static void showRecommendNotification(Context context, int notificationId, int requestCode, String mainText, String subText, Bitmap iconBitmap, Bitmap bigPicture) {
        // A null or blank subText falls back to mainText, so the body text is never blank unless
        // mainText is.
        String description = subText;
        if (subText == null || subText.trim().equals("")) {
            description = mainText;
        }

        // Without an icon bitmap no notification is shown at all, even when bigPicture is present.
        if (iconBitmap != null) {
            NotificationSender.showImageNotification(context, ActivityNotiRecommend.class, notificationId, requestCode, mainText, description, mainText, R.drawable.sponsor_notification_small_icon, bigPicture, iconBitmap);
        }
    }

    public static void showMemoryHighNotification(Context context, int notificationId, int requestCode) {
        String title = context.getResources().getString(R.string.notification_memory_high_title);
        String description = context.getResources().getString(R.string.notification_memory_high_description);
        NotificationSender.showNotification(context, ActivityNotiCleanResult.class, notificationId, requestCode, title, description, title, R.drawable.memory_high_notification_small_icon, null);
    }

}
