// Stand-in for the outside ad SDK's native ad (package com.facebook.ads), which is not available
// here. A load (b()) answers at once on the loading thread with an ad made from the placement id:
// texts, and an icon and a cover written as small PNGs to the cache dir and given as file: URLs.
// Placement ids passed to setNoFill answer no-fill (1001) instead.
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

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(ImpressionListener listener) {
    }

    public void b() {
        if (noFill.contains(placementId)) {
            listener.a(this, new AdError(1001, "No fill"));
            return;
        }
        try {
            icon = image("icon", 64, 64, 0xFF3F51B5);
            cover = image("cover", 240, 126, 0xFF4CAF50);
        } catch (IOException e) {
            listener.a(this, new AdError(2001, "Internal Error"));
            return;
        }
        title = "Title " + placementId;
        body = "Body " + placementId;
        callToAction = "Install";
        loaded = true;
        listener.a(this);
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

    public boolean c() {
        return loaded;
    }

    public Image e() {
        return icon;
    }

    public Image f() {
        return cover;
    }

    public String h() {
        return title;
    }

    public String j() {
        return body;
    }

    public String k() {
        return callToAction;
    }

    public void a(View view) {
    }

    /** An ad image: a() URL, b() height, c() width. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String a() {
            return url;
        }

        public int b() {
            return height;
        }

        public int c() {
            return width;
        }
    }
}
