package boost.clean.tip.wrapper;

import android.os.Parcelable;
import android.view.View;

import boost.clean.tip.ClickListener;

public class ClickWrapper implements ClickListener {

    private final String tag;
    private final ClickListener listener;

    public ClickWrapper(String tag, ClickListener l) {
        this.tag = tag;
        listener = l;
    }

    /**
     * Passes the view and the position given to this method on to the wrapped listener.
     */
    @Override
    public void onClick(View v, Parcelable position) {
        listener.onClick(v, position);
    }
}
