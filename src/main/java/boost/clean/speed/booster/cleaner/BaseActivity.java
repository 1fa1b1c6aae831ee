/*
 * Common base for the app's screens. On creation it records the context, the screen size and
 * density, and the subclass's simple name. It also registers itself with the shared
 * ActivityTracker, and finish() unregisters it.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import boost.clean.utility.ActivityTracker;

public abstract class BaseActivity extends Activity
{
    private static String TAG = "basedialog";
    protected Boolean flag = false;
    protected Context context;
    protected String className;
    protected int screenWidth;
    protected int screenHeight;
    protected float screenDensity;
    protected ActivityTracker activityTracker = ActivityTracker.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display, so screenWidth and screenHeight are in pixels;
        // dividing them by screenDensity gives dp.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        className = getClass().getSimpleName();
        activityTracker.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    @Override
    public void finish()
    {
        super.finish();
        // The activity leaves the tracker only through finish(), after the superclass call.
        activityTracker.removeActivity(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
