/*
 * Converts dp and sp values to pixels through TypedValue.applyDimension and parses hex color
 * strings to int. Both conversions share the static metrics field, which is filled from the first
 * Context passed and reused for later calls.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {

	public static DisplayMetrics metrics=null;
	
	/*
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		 if (metrics == null)
	            metrics = context.getResources().getDisplayMetrics();

	     return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                        dpValue, metrics);
	}
	
	//"0xff000000" or "ff000000"
	public static int parseHex(String hex){
		
		String temp = hex;
		if (hex.substring(0, 2).equalsIgnoreCase("0x"))
			temp = hex.substring(2);
		
		// Parsing as long accepts values above Integer.MAX_VALUE such as "ff000000"; the int cast
		// keeps the low 32 bits, giving -16777216.
		return (int) Long.parseLong(temp.toLowerCase(), 16);
	}
	
	
	/*
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int spToPx(Context context, float sp) {
		
		if (metrics == null)
			metrics = context.getResources().getDisplayMetrics();
		  return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
		                              sp, metrics);
		}
	

	
}
