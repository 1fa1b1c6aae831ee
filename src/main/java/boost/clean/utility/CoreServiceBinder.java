/*
 * Binder wrapping one CoreService; getService hands that same instance back to whoever holds the
 * binder.
 */
package boost.clean.utility;

import android.os.Binder;

public class CoreServiceBinder extends Binder {
    final CoreService service;

    public CoreServiceBinder(CoreService service) {
        this.service = service;
    }

    public CoreService getService()  {
        return service;
    }
}
