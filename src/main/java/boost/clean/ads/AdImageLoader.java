/*
 * Checks whether a placement's ad in the shared loader cache has finished loading, and fetches
 * bitmaps through AppUtils.loadBitmap with one retry after a one-second pause.
 */
package boost.clean.ads;

import android.content.Context;
import android.graphics.Bitmap;

import boost.clean.utility.AppUtils;

import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

public class AdImageLoader {

    /**
     * Looks up the exact pid string the loader cached under; true only when an ad is there and its
     * isAdLoaded() check passes.
     */
    public static boolean isAdReady(String pid) {
        NativeAd nativeAd = NativeAdLoader.getCachedAd(pid);
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    /**
     * Returns null when both attempts fail, and otherwise a weak reference, so the bitmap may be
     * collected and get() can return null.
     */
    public static WeakReference loadBitmapRefWithRetry(Context context, String url) {
        Bitmap bitmap = AppUtils.loadBitmap(context, url);
        if (bitmap == null) {
            try {
                // Blocks the calling thread for one second before the single retry; an interrupt
                // ends the wait early and the retry still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            bitmap = AppUtils.loadBitmap(context, url);
        }
        return bitmap == null ? null : new WeakReference<Bitmap>(bitmap);
    }

    public static Bitmap loadBitmapWithRetry(Context context, String url) {
        Bitmap bitmap = AppUtils.loadBitmap(context, url);
        if (bitmap == null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            bitmap = AppUtils.loadBitmap(context, url);
        }
        return bitmap;
    }

}
