/*
 * Snapshots a loaded native ad's title, body, call to action, icon and cover image bytes into a
 * private file through Java serialization, and reads it back. cacheAd fills the fields, saves them
 * with a timestamp, then clears them, so after it returns the data lives only in the file. Save
 * and load print and swallow every exception and OutOfMemoryError, and a failed load returns null.
 */
package boost.clean.ads;

import android.content.Context;
import android.graphics.Bitmap;

import boost.clean.utility.AppUtils;

import com.facebook.ads.NativeAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CachedAd implements Serializable {
    /**
     * Bytes from AppUtils.bitmapToBytes; null when the image was missing or failed to load.
     */
    public byte[] iconImage;
    public byte[] coverImage;
    public String title;
    public String description;
    public String callToAction;
    /**
     * Milliseconds since the epoch, set by saveToFile just before writing; clear() leaves it as
     * is.
     */
    public long timestamp;

    public void saveToFile(Context context, CachedAd ad, String fileName)
    {
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            // Stamps and writes the passed ad rather than this; cacheAd passes itself.
            ad.timestamp = System.currentTimeMillis();

            // MODE_PRIVATE replaces any earlier file of the same name.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(ad);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public CachedAd loadFromFile(Context context, String fileName)
    {
        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = context.openFileInput(fileName);
            is = new ObjectInputStream(fis);
            // The finally block still closes both streams after this return.
            return (CachedAd) is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on any read, class or cast failure, including a missing file.
        return null;
    }

    public void cacheAd(Context context, NativeAd ad, String fileName){
        if (ad == null) {
            return;
        }

        NativeAd.Image coverImage = ad.getAdCoverImage();
        if (coverImage != null) {
            // The weak reference may be cleared before get(), so each step is null-checked and a
            // failure just leaves that image out.
            WeakReference coverImageRef = AppUtils.loadBitmapRef(context, coverImage.getUrl());
            if (coverImageRef != null) {
                Bitmap coverBitmap = (Bitmap) coverImageRef.get();
                if (coverBitmap != null) {
                    this.coverImage = AppUtils.bitmapToBytes(coverBitmap);
                }
            }
        }

        NativeAd.Image iconImage = ad.getAdIcon();
        if (iconImage != null) {
            WeakReference iconRef = AppUtils.loadBitmapRef(context, iconImage.getUrl());
            if (iconRef != null) {
                Bitmap iconBitmap = (Bitmap) iconRef.get();
                if (iconBitmap != null) {
                    this.iconImage = AppUtils.bitmapToBytes(iconBitmap);
                }
            }
        }

        this.title = ad.getAdTitle();
        this.description = ad.getAdBody();
        this.callToAction = ad.getAdCallToAction();

        // Clearing after the save frees the image bytes; the timestamp stays set.
        saveToFile(context, this, fileName);
        clear();
    }

    public void clear(){
        iconImage = null;
        coverImage = null;
        description = null;
        title = null;
        callToAction = null;
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
