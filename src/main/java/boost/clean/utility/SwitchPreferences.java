package boost.clean.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SwitchPreferences {
	/**
	 * Writes one notification switch to the "sp_switches" preferences: tag 1 writes 0 and tag 2
	 * writes 1 under "sp_f_s_n_r"; tag 3 writes 0 and tag 4 writes 1 under "sp_f_s_n_c". Any other
	 * tag writes 0 with the key left at its initial value.
	 */
	public static void setNotificationSwitch( Context context , int switchTag ){
			int value = 1;
			String key = "";
			switch( switchTag ) {
			case 1:
				value =0;
				key = "sp_f_s_n_r";
				break;
			case 2:
				value = 1;
				key = "sp_f_s_n_r";
				break;
			case 3:
				value = 0;
				key = "sp_f_s_n_c";
				break;
			case 4:
				value = 1;
				key = "sp_f_s_n_c";
				break;
			default:
				value = 0;
				break;
			}
			SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt( key, value );
			// commit writes synchronously; its success result is ignored.
			editor.commit();
	}
	
	public static int getCleanNotifySwitch( Context context ){
		SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
		// An unset switch reads as 1; callers treat 1 as on.
		return preferences.getInt( "sp_f_s_n_c" , 1 );
	}
	
	public static int getRecommendNotifySwitch( Context context ){
		SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
		return preferences.getInt( "sp_f_s_n_r" , 1 );
	}
}
