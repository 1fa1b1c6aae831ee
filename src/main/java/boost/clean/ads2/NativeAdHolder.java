/*
 * Binds a native ad into views looked up in an activity and loads its cover image in the
 * background. loadAd stamps the ad show time and starts a CpmFillLoader, whose BannerAdCallback
 * calls bindNativeAd. Binding fills the texts, sizes the banner, starts an ImageLoadThread and
 * registers the container. That thread fills bitmapCache and messages handler, which sets the
 * bitmap; release clears both.
 */
package boost.clean.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import boost.clean.ads.AdPidResolver;
import boost.clean.ads.CpmFillLoader;
import boost.clean.battery.BatteryUtils;
import boost.clean.custom.ui.BitmapCache;
import boost.clean.custom.views.AdjustableImageView;
import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.CrashReporter;
import boost.clean.utility.support.DeviceInfo;

import com.facebook.ads.NativeAd;

public class NativeAdHolder {

    BitmapCache bitmapCache;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the holder, so
     * that thread must have one.
     */
    HolderImageHandler handler = new HolderImageHandler(this);

    /**
     * Set by setWidth or by a positive width passed to bindNativeAd; 0 means the size comes from
     * the screen and the image.
     */
    private int width;

    private TextView titleView;
    private TextView descriptionView;
    private Button installButton;
    AdjustableImageView bannerImage;

    private ViewGroup container;
    AdLoadListener listener;

    public NativeAdHolder(Activity activity, ViewGroup container) {
        this.container = container;
        findViews(activity);
    }

    /**
     * Looked up across the whole activity rather than in container, so the activity layout must
     * contain these ids.
     */
    private void findViews(Activity activity) {
        titleView = (TextView) activity.findViewById(R.id.ad_title);
        descriptionView = (TextView) activity.findViewById(R.id.ad_description);
        installButton = (Button) activity.findViewById(R.id.ad_install);
        bannerImage = (AdjustableImageView) activity.findViewById(R.id.ad_banner);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void loadAd(Activity activity) {
        loadAd(activity, 0);
    }

    public void loadAd(Activity activity, int width) {
        // Loads nothing unless the show check passes; the show time is saved first, and a failed
        // load later moves it back.
        if(!BatteryUtils.shouldShowRemoveAds(activity))
            return;
        BatteryUtils.saveAdShowNow(activity);
        String pid = AdPidResolver.resolvePid(activity, "FB_PLACEMENT_ID_BATTERY_LOCKER");
        CpmFillLoader loader;
        // A constructor exception is only printed and the load is abandoned, leaving the saved
        // show time in place.
        try {
            loader = new CpmFillLoader(activity.getApplicationContext(), pid);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        loader.setListener(new BannerAdCallback(this, activity, width));
        loader.load();
    }

    final boolean bindNativeAd(Activity activity, NativeAd nativeAd, int width, boolean fromCache) {
        boolean success = false;
        if (nativeAd != null) {
            titleView.setText(nativeAd.getAdTitle());
            descriptionView.setText(nativeAd.getAdBody());
            installButton.setText(nativeAd.getAdCallToAction());
            try {
                NativeAd.Image image = nativeAd.getAdCoverImage();
                // A null first read is retried once after a 10 ms sleep; the image can still be
                // null, which the steps below handle.
                if (image == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    image = nativeAd.getAdCoverImage();
                }
                // A positive argument overrides the stored width. E.g. an argument of 0 after
                // setWidth(900) sizes the image to 900x471; with both 0, sizeAdBanner is used.
                if (width > 0) {
                    this.width = width;
                }
                if (this.width > 0) {
                    AdLayoutUtil.applyAdImageSize(bannerImage, this.width);
                } else {
                    sizeAdBanner(activity, image);
                }
                if (image != null) {
                    loadBitmapAsync(activity, image.getUrl());
                } else {
                    // With no image, the show time moves 61 seconds back, yet the bind still
                    // returns true.
                    BatteryUtils.setAdShowTime(activity, System.currentTimeMillis() - 61 * 1000);
                }
            } catch (OutOfMemoryError outOfMemory) {
                CrashReporter.logOutOfMemory(activity, outOfMemory, "P_CAS", "E_GHFOME");
                // On OutOfMemoryError the ad is not registered for interaction and false is
                // returned.
                return success;
            }
            nativeAd.registerViewForInteraction(container);
            success = true;
        }
        return success;
    }

    private void loadBitmapAsync(final Context context, final String imageUrl) {
        final Context applicationContext = context.getApplicationContext();
        new ImageLoadThread(this, applicationContext, imageUrl).start();
    }

    private void sizeAdBanner(Context context, NativeAd.Image image) {
        Resources res = context.getResources();
        int marginLeft = (int) res.getDimension(R.dimen.battery_ad_container_margin_left);
        int width = DeviceInfo.getInstance(context).getScreenWidth(context) - marginLeft * 2;
        int height = width * 628 / 1200;

        // With no image, realHeight stays 10000, so the min picks the proportional height, e.g.
        // 1000*628/1200 = 523 for a width of 1000.
        int realHeight = 10000;
        if (image != null) {
            // E.g. a width of 1000 with a 1000x500 image gives 500; the smaller of this and the
            // aspect height is used.
            realHeight = width * image.getHeight() / image.getWidth();
        }

        if (bannerImage != null) {
            bannerImage.setLayoutParams(new FrameLayout.LayoutParams(width, Math.min(height, realHeight)));
        }
    }

    /**
     * 释放 AdjustableImageView 对bitmap的引用
     */
    public void release() {
        if (bannerImage != null) {
            bannerImage.setImageBitmap(null);
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }
}
