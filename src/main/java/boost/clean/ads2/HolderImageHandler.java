/*
 * Receives the message ImageLoadThread posts after caching a bitmap, and sets that bitmap on the
 * holder's banner image on the handler's own thread.
 */
package boost.clean.ads2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HolderImageHandler extends Handler {

    /**
     * A weak reference lets the holder be collected while messages are pending; once it is
     * cleared, handleMessage does nothing.
     */
    private WeakReference holderRef;

    public HolderImageHandler(NativeAdHolder holder) {
        holderRef = new WeakReference<NativeAdHolder>(holder);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        NativeAdHolder holder = (NativeAdHolder) holderRef.get();
        if (holder == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                String url = (String) msg.obj;
                Bitmap bitmap = holder.bitmapCache.get(url);
                // A missing or recycled bitmap leaves the image unchanged, but the cache cleanup
                // below still runs.
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.bannerImage.setImageBitmap(bitmap);
                }
                System.gc();
                holder.bitmapCache.logEntries();
                holder.bitmapCache.removeCleared();
                break;
        }
    }
}
