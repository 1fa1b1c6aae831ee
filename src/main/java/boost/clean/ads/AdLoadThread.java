package boost.clean.ads;

import android.os.Looper;

import boost.clean.utility.CrashReporter;

class AdLoadThread extends Thread {
   final NativeAdLoader loader;

   AdLoadThread(NativeAdLoader loader) {
      this.loader = loader;
   }

   @Override
   public void run() {
      // Gives this thread a Looper before loadAd() runs. It is quit before loop(), so the thread ends.
      Looper.prepare();

      try {
         loader.nativeAd.loadAd();
      } catch (OutOfMemoryError e) {
         CrashReporter.logOutOfMemory(loader.context, e, "P_GLLS", "E_GHFOME");
      }

      Looper.myLooper().quitSafely();
      Looper.loop();
   }
}
