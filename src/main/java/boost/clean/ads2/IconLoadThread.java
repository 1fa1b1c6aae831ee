/*
 * Fetches the icon bitmap off the UI thread, stores its weak reference in the binder's iconRef,
 * and then messages ImageHandler, which sets it on the icon view. The reference is assigned before
 * the message is sent, so the handler reads the new value.
 */
package boost.clean.ads2;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import boost.clean.ads.AdImageLoader;

class IconLoadThread extends Thread {
	
	final AdViewBinder owner;

	private final Context context;
	private final String imageUrl;

	IconLoadThread(AdViewBinder owner, Context context, String imageUrl) {
		this.owner = owner;
		this.context = context;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {

		Looper.prepare();
		
		owner.iconRef = AdImageLoader.loadBitmapRefWithRetry(context, imageUrl);

		Message message = owner.handler.obtainMessage();
		message.what = ImageHandler.IMAGE_LOADED_ICON;
		owner.handler.sendMessage(message);
		
		Looper.myLooper().quitSafely();
		Looper.loop();
		
	}

}
