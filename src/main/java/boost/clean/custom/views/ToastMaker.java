package boost.clean.custom.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain text toasts for the app's screens.
 */
public class ToastMaker {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
