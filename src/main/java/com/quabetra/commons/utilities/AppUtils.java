/*
 * Static helpers for one-shot flags and an encoded trial expiry time kept in the "evda_commons"
 * shared preferences, plus window, toast and tag-slicing shortcuts. saveExpiryTime writes the
 * timestamp through StringCodec.encodeString and isTrialExpired reads it back with decodeString,
 * so both must keep the same key and codec. Preference access swallows exceptions, so failures
 * show only as default return values.
 */
package com.quabetra.commons.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;

/**
 * Commonly used utilities.
 */
public final class AppUtils {

	private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();
	
	static Random random = new Random();
	
	private static long currentTimeSeconds(){
		return Long.parseLong(""+(System.currentTimeMillis()/1000));
	}
	
	/**
	 * Returns "true" on the first call and "false" afterwards, as a String; each call with a
	 * non-empty stored value writes "false". If reading the preferences throws, "false" is
	 * returned.
	 */
	public static String consumeFirstTimeFlag(Context context){
		String result = "false";
		try{
			result = context.getSharedPreferences("evda_commons",Context.MODE_MULTI_PROCESS).getString("firstTime", "true");
			if(result.length() >  0)
				context.getSharedPreferences("evda_commons",Context.MODE_MULTI_PROCESS).edit().putString("firstTime", "false").commit();
		}catch(Exception e){
		}
		return result;
	}
	
	/**
	 * The flag is OR-ed into the current attributes, so other flags stay; setAttributes is what
	 * applies the change.
	 */
	public static void enableFullscreen(Activity activity){
		@SuppressWarnings("deprecation")
		final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
	    attrs.flags |= flag;
	    activity.getWindow().setAttributes(attrs);
	}
	
	// Stores the encoded time (in seconds) after which the trial counts as expired.
	public static void saveExpiryTime(Context context,long seconds){
		// Stores now plus seconds, so seconds 0 records the current time; a failed write is
		// ignored.
		try{
			getPrefsEditor(context,"evda_commons").putString("enikdavumishtumanuasdfe", StringCodec.encodeString(""+(currentTimeSeconds()+seconds))).commit();
		}catch(Exception e){
		}
	}
	
	public static void showToast(Context context,String message){
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Prints each key and value joined by a space; a null value throws from toString. After
	 * WebPresenterApplication.onCreate, System.out output is discarded.
	 */
	public static void printMap(HashMap params){
		Iterator it = params.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			String value = params.get(key).toString();
			System.out.println(key+" "+value);
		}
	}
	
	/**
	 * month is compared with Calendar.MONTH, which counts January as 0. Example: month 11 and year
	 * Y give true from December of Y and in every later year.
	 */
	public static boolean isPastDate(int month,int year) {

		boolean result = false;
		Calendar cal = Calendar.getInstance();
		if((cal.get(Calendar.MONTH) >= month && cal.get(Calendar.YEAR) >= year) || cal.get(Calendar.YEAR) > year)
			result = true;
		return result;

	}

	// Expired once the given date has passed and the stored time is more than the given seconds ago.
	public static boolean isTrialExpired(Context context,int month,int year,long seconds) {
		if(Build.VERSION.SDK_INT < 8)
			return false;
		boolean isPast = false;
		Calendar cal = Calendar.getInstance();
		if((cal.get(Calendar.MONTH) >= month && cal.get(Calendar.YEAR) >= year) || cal.get(Calendar.YEAR) > year)
			isPast = true;
		if(isPast){
			try{
				// The string "120" is the default when nothing is stored; on that path the current
				// time is saved through saveExpiryTime for later calls.
				String storedValue = context.getSharedPreferences("evda_commons",Context.MODE_MULTI_PROCESS).getString("enikdavumishtumanuasdfe", "120");
				long expires = 120;
				if(!storedValue.equalsIgnoreCase("120")){
					expires = Long.parseLong(StringCodec.decodeString(storedValue));
				}else{
					saveExpiryTime(context, 0);
				}
				long now = currentTimeSeconds();
				// Example: stored time T and seconds 86400 keep the result false until one day
				// after T, then true. Any exception in this block leaves isPast true.
				long diff = now - expires;
				if(diff <= seconds){
					isPast = false;
				}else
					return true;
			}catch(Exception e){
			}
		}
		return isPast;    	
	}

	/**
	 * split takes a regular expression, so tag names with regex metacharacters change the match.
	 * Example: "<a>x</a>" with tag "a" gives true; a missing opening tag or an empty body gives
	 * false, while "<a>x" with no closing tag gives true.
	 */
	public static boolean hasXmlTag(String input,String tagName){
		try{
			String [] arr = input.split("<"+tagName+">");
			String [] value = arr[1].split("</"+tagName+">");
			if(value[0].length() > 0)
				return true;	
		}catch(Exception e){
		}
		return false;
	}

	private static SharedPreferences.Editor getPrefsEditor(Context context,String prefsName) {
		return context.getSharedPreferences(prefsName,Context.MODE_MULTI_PROCESS).edit();
	}

	/**
	 * Like consumeFirstTimeFlag, but the key has the installed versionName appended, so it returns
	 * "true" once per app version; a failed package lookup returns "false".
	 */
	public static String consumeFirstTimeFlagForVersion(Context context){
		String result = "false";
		try {
			result = context.getSharedPreferences("evda_commons",Context.MODE_MULTI_PROCESS).getString("firstTime"+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "true");
			context.getSharedPreferences("evda_commons",Context.MODE_MULTI_PROCESS).edit().putString("firstTime"+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, "false").commit();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns the text between the first opening tag and the next closing tag, or the rest of the
	 * input when none follows; failures give "". Example: "<u>a</u><u>b</u>" with tag "u" gives
	 * "a".
	 */
	public static String extractXmlTag(String input,String tagName){
		String result = "";
		try{
			String [] arr = input.split("<"+tagName+">");
			String [] value = arr[1].split("</"+tagName+">");
			result = value[0];
		}catch(Exception e){}
		return result;
	}

}
