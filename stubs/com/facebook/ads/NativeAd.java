// Stand-in for the outside ad SDK's native ad (package com.facebook.ads), which is not available
// here. A load (loadAd()) answers at once on the loading thread with an ad made from the placement id:
// texts, and an icon and a cover written as small PNGs to the cache dir and given as file: URLs.
// Placement ids passed to setNoFill answer no-fill instead.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NativeAd implements Ad {
    private static volatile Set<String> noFill = new HashSet<>();

    private final Context context;
    private final String placementId;
    private AdListener listener;
    private volatile boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Later loads of these placement ids answer no-fill; a call without ids ends that. */
    public static void setNoFill(String... placementIds) {
        noFill = new HashSet<>(Arrays.asList(placementIds));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setImpressionListener(ImpressionListener listener) {
    }

    public void loadAd() {
        if (noFill.contains(placementId)) {
            listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            return;
        }
        try {
            icon = image("icon", 64, 64, 0xFF3F51B5);
            cover = image("cover", 240, 126, 0xFF4CAF50);
        } catch (IOException e) {
            listener.onError(this, new AdError(2001, "Internal Error"));
            return;
        }
        title = "Title " + placementId;
        body = "Body " + placementId;
        callToAction = "Install";
        loaded = true;
        listener.onAdLoaded(this);
    }

    private Image image(String kind, int width, int height, int color) throws IOException {
        String name = "ad_" + String.valueOf(placementId).replaceAll("\\W", "_") + "_" + kind + ".png";
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Image(file.toURI().toString(), width, height);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void registerViewForInteraction(View view) {
    }

    /** An ad image: its URL and size. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
