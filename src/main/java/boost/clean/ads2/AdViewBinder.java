/*
 * Fills an activity's ad views from a cached native ad. loadAd looks up a loaded ad for a primary
 * placement in NativeAdLoader's cache and falls back to a second placement. When neither is
 * loaded, emptyResult decides whether the container is hidden or the activity finished.
 * showAdWithCheck prefers title, body, button label and images stored in a CachedAd file and takes
 * anything missing from the live ad. showAdOrFallback binds straight from the ad. Images that must
 * be fetched load on BannerLoadThread and IconLoadThread, which store weak bitmap references in
 * bannerRef and iconRef and signal ImageHandler to set them on the views.
 */
package boost.clean.ads2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.ads.AdPidResolver;
import boost.clean.ads.CachedAd;
import boost.clean.ads.NativeAdLoader;
import boost.clean.custom.views.AdjustableImageView;
import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.AppUtils;
import boost.clean.utility.CrashReporter;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

public class AdViewBinder {

	private ViewGroup container;
	
	private TextView title;
	private TextView description;

	AdjustableImageView banner;
	ImageView icon;

	private LinearLayout choiceContainer;
	private AdChoicesView adChoices;
	private Button installButton;

	/**
	 * Kept between calls, so a call passing 0 or less reuses the last positive width.
	 */
	private int imageWidth;

	private NativeAd nativeAd;
	private CachedAd adData;
	/**
	 * Written by BannerLoadThread and by bindCached and read by ImageHandler. Because the
	 * reference is weak, the bitmap may already be gone when it is read.
	 */
	WeakReference bannerRef;
	WeakReference iconRef;

	/**
	 * Created on the constructing thread, so image results are applied on that thread's looper.
	 */
	ImageHandler handler;
	
	/**
	 * Views are looked up in the whole activity, not in adContainer, so their ids must exist in
	 * the activity's layout.
	 */
	public AdViewBinder(Activity context, ViewGroup adContainer) {

		this.container = adContainer;
		
		bindViews(context);

		handler = new ImageHandler(this);
	}

	/**
	 * Replaces adData with whatever loadFromFile returns for the key; a null result makes
	 * bindCached take every value from the live ad.
	 */
	private CachedAd loadData(Context context, String key) {
		adData = new CachedAd();
		adData = adData.loadFromFile(context, key);
		return adData;
	}

	/**
	 * Returns true when the primary's cached ad is loaded, otherwise checks the fallback. nativeAd
	 * ends up holding the last ad looked up, even one that is not loaded. With removeCache, each
	 * id that is looked up loses its cache entry whether or not its ad was usable. When the
	 * primary is used, the fallback's entry is not touched.
	 */
	private boolean loadAd(Context context, String primaryKey, String fallbackKey,
			boolean removeCache) {
	
		boolean adIsLoaded = false;
		
		String primaryPid = AdPidResolver.resolvePid(context, primaryKey);
		nativeAd = NativeAdLoader.getCachedAd(primaryPid);

		if (removeCache) {
			NativeAdLoader.removeCachedAd(primaryPid);
		}

		if (nativeAd != null && nativeAd.isAdLoaded()) {
			adIsLoaded = true;
		} else {
			String fallbackPid = AdPidResolver.resolvePid(context, fallbackKey);
			nativeAd = NativeAdLoader.getCachedAd(fallbackPid);
	
			if (removeCache) {
				NativeAdLoader.removeCachedAd(fallbackPid);
			}
	
			if (nativeAd != null) {
				if(nativeAd.isAdLoaded()) {
					adIsLoaded = true;
				}
			}
		}

		return adIsLoaded;
	}

	private void loadBanner(Context context, String url) {

		Context applicationContext = context.getApplicationContext();

		BannerLoadThread thread = new BannerLoadThread(this,
				applicationContext, url);
		thread.start();
	}

	private void loadIcon(Context context, String iconUrl) {

		Context applicationContext = context.getApplicationContext();

		IconLoadThread thread = new IconLoadThread(this,
				applicationContext, iconUrl);
		thread.start();
	}

	/**
	 * For each image, any stored bytes are decoded first. If the bytes are absent or empty, or
	 * decoding gives no bitmap, the image is fetched from the ad's URL on a thread instead. The
	 * stored bytes are cleared after use. An OutOfMemoryError for either image is logged, and the
	 * rest of the binding still runs.
	 */
	private void bindCached(Context context, final boolean adChoicesRequired) {
		try {
			if (adData != null && adData.coverImage != null
					&& adData.coverImage.length != 0) {
				bannerRef = AppUtils.decodeBitmap(adData.coverImage);

				Bitmap bitmap = null;
				if (bannerRef != null && bannerRef.get() != null) {
					bitmap = (Bitmap) bannerRef.get();

					banner.setImageBitmap(bitmap);
				} else {
					loadBanner(context, nativeAd.getAdCoverImage().getUrl());
				}

				adData.coverImage = null;
			} else {
				loadBanner(context, nativeAd.getAdCoverImage().getUrl());
			}
		} catch (OutOfMemoryError e) {
			CrashReporter.logOutOfMemory(context, e, "P_RAS", "E_GHFOME");
		}

		try {
			if (adData != null && adData.iconImage != null
					&& adData.iconImage.length != 0) {

				iconRef = AppUtils.decodeBitmap(adData.iconImage);

				Bitmap bitmap = null;
				if (iconRef != null && iconRef.get() != null) {
					bitmap = (Bitmap) iconRef.get();

					icon.setImageBitmap(bitmap);
				} else {
					loadIcon(context, nativeAd.getAdIcon().getUrl());
				}

				adData.iconImage = null;
			} else {
				loadIcon(context, nativeAd.getAdIcon().getUrl());
			}
		} catch (OutOfMemoryError e) {
			CrashReporter.logOutOfMemory(context, e, "P_RAS", "E_GHFOME");
		}

		// bind text
		if (adData != null && adData.title != null
				&& !"".equals(adData.title.trim())) {
			title.setText(adData.title);
		} else {
			title.setText(nativeAd.getAdTitle());
		}

		if (adData != null && adData.description != null
				&& !"".equals(adData.description.trim())) {
			description.setText(adData.description);
		} else {
			description.setText(nativeAd.getAdBody());
		}

		if (adData != null && adData.callToAction != null
				&& !"".equals(adData.callToAction.trim())) {
			installButton.setText(adData.callToAction);
		} else {
			installButton.setText(nativeAd.getAdCallToAction());
		}

		// bind ad choice
		if (adChoicesRequired) {
			// The AdChoices view is created only once per binder; later calls keep the first one.
			if (adChoices == null && context instanceof Activity) {
				Activity activity = (Activity) context;

				if (choiceContainer == null) {
					choiceContainer = (LinearLayout) activity
							.findViewById(R.id.ad_choice_container);
				}

				adChoices = new AdChoicesView(context, nativeAd, true);

				choiceContainer.addView(adChoices, 0);
			}
		}

		// bind container
		nativeAd.registerViewForInteraction(container);
	}

	private void bindViews(Activity context) {
		banner = (AdjustableImageView) context
				.findViewById(R.id.ad_banner);
		icon = (ImageView) context.findViewById(R.id.ad_icon);
		title = (TextView) context.findViewById(R.id.ad_title);
		description = (TextView) context.findViewById(R.id.ad_description);
		installButton = (Button) context.findViewById(R.id.ad_install);
	}

	/**
	 * Binds the text directly from the ad and always fetches both images over the network, with no
	 * stored data involved.
	 */
	private void bindNative(Context context, NativeAd nativeAd,
			boolean addAdChoice) {

		container.setVisibility(View.VISIBLE);

		NativeAd.Image bannerImage = nativeAd.getAdCoverImage();
		NativeAd.Image iconImage = nativeAd.getAdIcon();

		// bind views
		title.setText(nativeAd.getAdTitle());
		installButton.setText(nativeAd.getAdCallToAction());
		description.setText(nativeAd.getAdBody());

		loadBanner(context, bannerImage.getUrl());
		loadIcon(context, iconImage.getUrl());

		// bind ad choice
		if (adChoices == null && context instanceof Activity) {
			Activity activity = (Activity) context;

			if (choiceContainer == null) {
				choiceContainer = (LinearLayout) activity
						.findViewById(R.id.ad_choice_container);
			}

			adChoices = new AdChoicesView(context, nativeAd, true);

			choiceContainer.addView(adChoices, 0);
		}

		// bind container
		nativeAd.registerViewForInteraction(container);
	}

	/**
	 * 显示指定位置的广告，若广告不可用则使用默认的广告替代
	 * 
	 * @param context
	 * @param fallbackKey
	 */
	public void showAd(Activity context, String dataKey, String primaryKey,
			String fallbackKey, int emptyResult, int imageWidth,
			boolean removeCache) {
		showAdWithCheck(context, dataKey, primaryKey, fallbackKey, emptyResult,
				imageWidth, false, removeCache);
	}

	/**
	 * 显示指定位置的广告，若广告不可用则使用默认的广告替代
	 * 
	 * @param context
	 * @param dataKey
	 * @param primaryKey
	 * @param fallbackKey
	 * @param emptyResult
	 * @param imageWidth
	 * @param adChoicesRequired
	 */
	public void showAdWithCheck(Activity context, String dataKey,
			String primaryKey, String fallbackKey, int emptyResult,
			int imageWidth, boolean adChoicesRequired, boolean removeCache) {

		// emptyResult 1 hides the container, 2 finishes the activity, and any other value leaves
		// the screen unchanged.
		if (!loadAd(context, primaryKey, fallbackKey, removeCache)) {
			if (emptyResult == 1) {
				container.setVisibility(View.GONE);
			} else if (emptyResult == 2) {
				context.finish();
			}
		} else {

			container.setVisibility(View.VISIBLE);

			if (imageWidth > 0) {
				this.imageWidth = imageWidth;
			}

			// Stored data is read only once an ad has been found, and before bindCached uses it.
			loadData(context, dataKey);

			// The banner is sized before binding, so it already has its size when a bitmap
			// arrives.
			if (this.imageWidth > 0) {
				AdLayoutUtil.applyAdImageSize(banner,
						this.imageWidth);
			}

			bindCached(context, adChoicesRequired);
		}
	}

	public void showAdOrFallback(Activity context, String primaryKey,
			String fallbackKey, int emptyResult, int imageWidth,
			boolean adChoicesRequired) {

		// Always passes removeCache true, so any cache entry that is looked up is consumed.
		if (!loadAd(context, primaryKey, fallbackKey, true)) {
			if (emptyResult == 1) {
				container.setVisibility(View.GONE);
			} else if (emptyResult == 2) {
				context.finish();
			}
		} else {

			container.setVisibility(View.VISIBLE);

			if (imageWidth > 0) {
				this.imageWidth = imageWidth;
			}

			if (this.imageWidth > 0) {
				AdLayoutUtil.applyAdImageSize(banner,
						this.imageWidth);
			}

			bindNative(context, nativeAd, adChoicesRequired);
		}
	}

	public void showRecommendAd(Activity context, int imageWidth) {
		// With no ad available this finishes the activity (emptyResult 2), and any entries looked
		// up are removed from the cache.
		showAd(context, "fadfnra",
				"FB_PLACEMENT_ID_NOTIFY_RECOMMEND",
				"FB_PLACEMENT_ID_FILL_NOTIFY_RECOMMEND", 2, imageWidth, true);
	}

	public void showCleanResultAd(Activity context, int imageWidth) {
		// The data key fadfnca matches the cache key that AdPreloader.preloadCleanResult passes to
		// its delayed task.
		showAd(context, "fadfnca",
				"FB_PLACEMENT_ID_NOTIFY_CLEAN_RESULT",
				"FB_PLACEMENT_ID_FILL_NOTIFY_CLEAN_RESULT", 1, imageWidth, true);
	}

	public void showBatteryAd(Activity context, int imageWidth) {
		// The data key fadcra matches the one AdPreloader.preloadBatteryResult caches under.
		// removeCache is false, so the cached ad stays available for later calls.
		showAd(context, "fadcra",
				"FB_PLACEMENT_ID_CLEAN_RESULT",
				"FB_PLACEMENT_ID_FILL_CLEAN_RESULT", 1, imageWidth, false);
	}

	public void showDefaultAd(Activity context, int imageWidth) {

		String primaryKey = "";
		String fallbackKey = "";

		showAdOrFallback(context, primaryKey, fallbackKey, 1, imageWidth, true);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Clears both image views and drops the ad, the stored data and the bitmap references.
		if (banner != null) {
			banner.setImageBitmap(null);
		}
		if (icon != null) {
			icon.setImageBitmap(null);
		}
		nativeAd = null;
		adData = null;
		bannerRef = null;
		iconRef = null;
	}
}
