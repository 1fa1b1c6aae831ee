/*
 * Formats dates for display. formatDate and formatTime use Android's DateFormat factories, which
 * follow the device locale and the user's 12/24-hour setting. getSeconds and getWeekday use fixed
 * SimpleDateFormat patterns in the default locale. A null date yields "" or 0.
 */
package boost.clean.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint ("SimpleDateFormat")
public class DateFormatHelper {
	public static String formatDate( Date date , Context context ){
		if(date == null || "".equals(date)){
			return "";
		}
		// A new formatter is fetched per call, so a change to the user's date settings shows up on
		// the next call.
		java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(context);
		return shortDateFormat.format(date);
	}
	
	public static String formatTime( Date date , Context context ){
		if(date==null || "".equals(date) ){
			return "";
		}
		java.text.DateFormat shortTimeFormat = DateFormat.getTimeFormat(context);
		return shortTimeFormat.format(date);
	} 
	
	public static int  getSeconds( Date date ){
		if(date == null || "".equals(date)){
			return 0;
		}
		SimpleDateFormat df = new SimpleDateFormat("ss");
		String sec = df.format(date);
		// Pattern "ss" gives two digits from "00" to "59"; for 12:34:07 the text is "07", parsed
		// to 7.
		return Integer.valueOf(sec).intValue();
	}
	
	public static String getWeekday( Date date ){
		if(date == null || "".equals(date)){
			return "";
		}
		// Pattern "E" gives the short weekday name in the default locale, for example "Mon" in
		// English.
		SimpleDateFormat df = new SimpleDateFormat("E");
		return df.format(date);
	}
	
	
}
