package boost.clean.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SwitchPreferences {
	/**
	 * Tags 1 and 2 write 0 and 1 to the recommend key; tags 3 and 4 write 0 and 1 to the clean
	 * key.
	 */
	public static void setNotificationSwitch( Context context , int switchTag ){
			int n = 1;
			String sConfigName = "";
			switch( switchTag ) {
			case 1:
				n =0;
				sConfigName = "sp_f_s_n_r";
				break;
			case 2:
				n = 1;
				sConfigName = "sp_f_s_n_r";
				break;
			case 3:
				n = 0;
				sConfigName = "sp_f_s_n_c";
				break;
			case 4:
				n = 1;
				sConfigName = "sp_f_s_n_c";
				break;
			default:
				n = 0;
				break;
			}
			SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt( sConfigName, n );
			// commit writes synchronously and blocks until the value is saved.
			editor.commit();
	}
	
	public static int getCleanNotifySwitch( Context context ){
		SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
		// Defaults to 1 when never set.
		int n = preferences.getInt( "sp_f_s_n_c" , 1 );
		return n;
	}
	
	public static int getRecommendNotifySwitch( Context context ){
		SharedPreferences preferences = context.getSharedPreferences( "sp_switches" , Context.MODE_PRIVATE );
		int n = preferences.getInt( "sp_f_s_n_r" , 1 );
		return n;
	}
}
