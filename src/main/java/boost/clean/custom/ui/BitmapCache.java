/*
 * Maps string keys to bitmaps through weak references, so cached bitmaps can still be garbage
 * collected and a later lookup may find them gone.
 */
package boost.clean.custom.ui;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapCache {
	
	private Map cache;
	
	public BitmapCache() {
		cache = new HashMap();
	}
	
	/**
	 * A null key or null bitmap is ignored. An existing key is overwritten.
	 */
	public void put(String key, Bitmap bitmap) {
		if(bitmap == null) {
			return;
		}
		if(key == null) {
			return;
		}
		WeakReference ref = new WeakReference(bitmap);
		cache.put(key, ref);
	}
	
	/**
	 * Returns null for a null or unknown key, and also when the bitmap has been collected while
	 * its entry remains.
	 */
	public Bitmap get(String key) {
		if(key == null) {
			return null;
		}
		WeakReference ref = (WeakReference)cache.get(key);
		if(ref == null) {
			return null;
		}
		return (Bitmap)ref.get();
	}
	
	public void logEntries() {
		Iterator itr = cache.entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry entry = (Map.Entry)itr.next();
			entry.getKey();
			WeakReference ref = (WeakReference)entry.getValue();
			if(ref.get() == null) {
				System.out.println(" v=null");
			} else {
				System.out.println(" v="+ref);
			}
		}
	}
	
	public void clear() {
		if(cache != null) {
			cache.clear();
		}
	}
	
	/**
	 * Stops at the first entry whose bitmap was collected, so each call removes at most one such
	 * entry.
	 */
	public void removeCleared() {
		Iterator itr = cache.entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry entry = (Map.Entry)itr.next();
			entry.getKey();
			WeakReference ref = (WeakReference)entry.getValue();
			if(ref.get() == null) {
				System.out.println("remove");
				itr.remove();
				break;
			}
		}
	}
}
