/*
 * Callback that BannerAdCallback fires after a banner ad binds successfully.
 */
package boost.clean.ads2;

public interface AdLoadListener {
	void onLoaded();
}
