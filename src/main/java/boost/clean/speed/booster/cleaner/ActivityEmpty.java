/*
 * An activity with no behavior of its own beyond Activity.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;

public class ActivityEmpty extends Activity {
}
