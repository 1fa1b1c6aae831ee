/*
 * Downloads one ad image on a background thread, stores it in the holder's BitmapCache under its
 * URL, and messages the holder's handler with that URL so the bitmap is applied on the handler's
 * thread.
 */
package boost.clean.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import boost.clean.ads.AdImageLoader;
import boost.clean.custom.ui.BitmapCache;

class ImageLoadThread extends Thread {
    final NativeAdHolder holder;
    private final Context context;
    private final String imageUrl;

    ImageLoadThread(NativeAdHolder holder, Context context, String imageUrl) {
        this.holder = holder;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        Looper.prepare();

        // The cache is created on first use, so release() sees null if no image load ever started.
        if (holder.bitmapCache == null) {
            holder.bitmapCache = new BitmapCache();
        }

        Bitmap bitmap = AdImageLoader.loadBitmapWithRetry(context, imageUrl);
        holder.bitmapCache.put(imageUrl, bitmap);

        Message msg = holder.handler.obtainMessage();
        msg.obj = imageUrl;
        // This must be 1, the only case HolderImageHandler handles.
        msg.what = 1;
        holder.handler.sendMessage(msg);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
