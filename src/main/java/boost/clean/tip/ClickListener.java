/*
 * Callback for a tip click, given the clicked view and a Parcelable token.
 */
package boost.clean.tip;

import android.os.Parcelable;
import android.view.View;

public interface ClickListener {
    void onClick(View view, Parcelable token);
}
