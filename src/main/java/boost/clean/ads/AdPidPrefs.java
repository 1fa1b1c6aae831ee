/*
 * Stores, in the private "adpids" preferences, the real placement id saved for each default id
 * key.
 */
package boost.clean.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPidPrefs {

    public static String getPid(Context context, String origPid) {
        SharedPreferences sp = context.getSharedPreferences("adpids", Context.MODE_PRIVATE);
        // Empty when nothing was saved; the resolver then keeps the default id.
        return sp.getString(origPid, "");
    }

    public static void savePid(Context context, String origPid, String realPid) {
        SharedPreferences sp = context.getSharedPreferences("adpids", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(origPid, realPid);
        // apply() writes to disk asynchronously.
        editor.apply();
    }

}
