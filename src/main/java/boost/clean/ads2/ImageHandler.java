/*
 * Applies bitmaps fetched by the image threads to the binder's views on the handler's looper
 * thread. It holds the binder only weakly, so a queued message for a discarded binder does
 * nothing. A bitmap is set only while its reference is still live and the bitmap is not recycled;
 * otherwise the view keeps its current image.
 */
package boost.clean.ads2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageHandler extends Handler {

	static final int IMAGE_LOADED_BANNER = 1;
	static final int IMAGE_LOADED_ICON = 2;

	private WeakReference ownerRef;

	public ImageHandler(AdViewBinder owner) {
		super();
		ownerRef = new WeakReference(owner);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		int what = message.what;

		Bitmap bitmap = null;
		AdViewBinder owner = (AdViewBinder) ownerRef.get();

		if (owner != null) {
			switch (what) {
			case IMAGE_LOADED_BANNER:

				if (owner.bannerRef != null) {
					bitmap = (Bitmap) owner.bannerRef.get();

					if (bitmap != null && !bitmap.isRecycled()) {
						owner.banner.setImageBitmap(bitmap);
					}
				}

				break;
			case IMAGE_LOADED_ICON:

				if (owner.iconRef != null) {
					bitmap = (Bitmap) owner.iconRef.get();

					if (bitmap != null && !bitmap.isRecycled()) {
						owner.icon.setImageBitmap(bitmap);
					}
				}

				break;
			}
		}
	}

}
