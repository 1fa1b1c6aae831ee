/*
 * Pairs a string tag with a DismissListener and forwards each dismiss callback to that listener
 * unchanged, with getTag returning the tag.
 */
package boost.clean.tip.wrapper;

import android.view.View;

import boost.clean.tip.DismissListener;

public class DismissWrapper implements DismissListener {

    private final String tag;
    private final DismissListener listener;

    public DismissWrapper(String tag, DismissListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onDismiss(View v) {
        listener.onDismiss(v);
    }
}
