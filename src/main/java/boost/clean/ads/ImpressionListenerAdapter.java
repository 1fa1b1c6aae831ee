/*
 * Forwards the ad library's impression callback as message 4 to the loader's main-thread handler,
 * which calls onAdImpression.
 */
package boost.clean.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;

class ImpressionListenerAdapter implements ImpressionListener {
   final NativeAdLoader loader;

   ImpressionListenerAdapter(NativeAdLoader loader) {
      this.loader = loader;
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      loader.handler.sendEmptyMessage(4);
   }
}
