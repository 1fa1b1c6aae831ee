// Stand-in for the outside ad SDK (package com.facebook.ads), which is not available here: a load
// error, a() = code (1001 = no fill), b() = message.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
