/*
 * Runs AdConfigFetcher.fetchConfig off the caller's thread, then marks the fetcher finished.
 */
package boost.clean.ads;

import android.os.Looper;

class FetchThread extends Thread {

	final AdConfigFetcher fetcher;

	FetchThread(AdConfigFetcher adConfigFetcher) {
		this.fetcher = adConfigFetcher;
	}

	@Override
	public void run() {

		Looper.prepare();

		fetcher.fetchConfig();
		fetcher.finished = true;

		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
