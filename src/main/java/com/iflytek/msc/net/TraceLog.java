/*
 * Gathers timestamped trace lines in a static list and appends them to a log file, doing nothing
 * at all while Setting.deskIconMap is false. startTiming clears the list and records a start time.
 * addKeyValue, addMarked, logRecordEnd and logFirstData add lines; logFirstData writes its entry
 * only once per startTiming because it resets the start time. saveToFile writes the list to a file
 * named from the app string and the current time.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.iflytek.Setting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TraceLog {

	/**
	 * saveToFile does not clear this list, so lines keep accumulating until the next startTiming.
	 */
	public static  ArrayList<String>lines = new ArrayList<String>();
	
	private static long startTime = 0;
	public static void startTiming(){
		if (!Setting.deskIconMap)
			return;
		
		lines.clear();
		startTime = SystemClock.elapsedRealtime();
	}
	
	public static void logRecordEnd(long time){
		if (!Setting.deskIconMap)
			return;
		
		lines.add( "=========================================================");
		// The duration is measured by the caller; this method only formats it.
		String item = "[  "+time+"ms  ]  from record end to first result arrive cost";
		lines.add(item);
		lines.add( "=========================================================");
		
	}
	
	public static void saveToFile(Context mContext, String app){
		if (!Setting.deskIconMap)
			return;
		
		FileWriter fw;
		try {
			String path = createLogFile(mContext, app);
			
			fw = new FileWriter(path,true);

			BufferedWriter bw = new BufferedWriter(fw);

			// A newline is written before each entry, so the file begins with a blank line and has
			// no trailing newline.
			for(int i=0; i<lines.size(); i++)
			{
				bw.newLine();
				bw.write(lines.get(i));			
			}

			bw.close();
			fw.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	public static void addKeyValue(String key, String value){
		if (!Setting.deskIconMap)
			return;
		
		// Key and value are joined with no separator, so addKeyValue("state=", "ok") gives
		// "[10:20:30.123] state=ok".
		String line = "["+timestamp()+"] " + key + value;
		lines.add(line);
	}
	
	public static void addMarked(String value, boolean doubleLine){
		if (!Setting.deskIconMap)
			return;
		
		if (doubleLine)
			lines.add(  "=========================================================");
		
		String line = "["+timestamp()+"] " + value;
		lines.add(line);
	}
	
	
	private static String createLogFile(Context mContext, String name) throws IOException {
		File ff = new File("/sdcard/msc/test/");
		if(!ff.exists()) {
			ff.mkdirs();
		}
		String path = "/sdcard/msc/test/";
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
		String strTime = format_time.format(date);
		// App "my app" at 10:20:30 gives /sdcard/msc/test/my_app10_20_30.log. Two saves for the
		// same app within one second append to the same file.
		path = (path+name+strTime+".log").replace(' ', '_').replace("|", "_").replace(":", "_");
		Log.d("saveBuffer", path);
		File file = new File(path);
		file.createNewFile();
		return path;
	}

	public static void logFirstData() {
		if (!Setting.deskIconMap)
			return;
		
		if (startTime != 0){
			long time = SystemClock.elapsedRealtime() - startTime;
			startTime = 0;
			
			lines.add( "=========================================================");
			String item = "[  "+time+"ms  ]  from begin to first data arrived cost";
			lines.add(item);
			lines.add( "=========================================================");
			
		}
		
	}
	
	private static String timestamp(){
		Date date = new Date(System.currentTimeMillis());
		// Millisecond precision lets closely spaced events be told apart.
		SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss.SSS");
		String strTime = format_time.format(date);		
		
		return strTime;	
	}
}
