/*
 * Callback told which view was dismissed when a tip goes away.
 */
package boost.clean.tip;

import android.view.View;

public interface DismissListener {
    void onDismiss(View view);
}
