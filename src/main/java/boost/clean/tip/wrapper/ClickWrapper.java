package boost.clean.tip.wrapper;

import android.os.Parcelable;
import android.view.View;

import boost.clean.tip.ClickListener;

public class ClickWrapper implements ClickListener {

    private final String tag;
    private final ClickListener listener;

    public ClickWrapper(String tag, ClickListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Passes the view and the token given to this method on to the wrapped listener.
     */
    @Override
    public void onClick(View v, Parcelable token) {
        listener.onClick(v, token);
    }
}
