/*
 * Collects app, display, telephony, Wi-Fi and selected system-property values into one shared
 * static Config and caches it after the first complete load. getInfo is synchronized and calls
 * loadInfo only while loaded is false. loadInfo clears the map, fills it in stages and logs each
 * stage's duration to PerfLog. It then merges in the result of readSystemProps, which runs getprop
 * and renames the property names through the props table to info keys. If any stage throws, loaded
 * stays false, so the next getInfo call clears and refills the map.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.iflytek.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class DeviceInfo {
	// Pairs of {info key, system property name}
	private static String[][] props = {
		
		//OS version information.
		{"os.manufact", 		"ro.product.manufacturer"},	
		{"os.model", 			"ro.product.model"},
		{"os.product", 			"ro.product.name"},
		{"os.version", 			"ro.build.version.release"},
		{"os.rom", 				"ro.product.version"},
		
		{"os.cpu", 				"ro.product.cpu.abi"},
		{"os.cpu2", 			"ro.product.cpu.abi2"},
		{"os.processor", 		"ro.product.processor"},
		{"os.ram", 				"ro.product.ram"},
		
		{"os.display", 			"ro.product.display_resolution"},
		{"os.serialno", 		"ro.serialno"},
		{"os.imei", 			"ro.gsm.imei"},
		
		//Network information
		{"net.type", 			"gsm.network.type"},
		{"net.operator", 		"gsm.operator.alpha"},
		{"net.simtype", 		"gsm.sim.types"},
		{"net.roaming", 		"gsm.operator.isroaming"},
		{"net.apn", 			"ril.pdn.profile"},
		
		{"net.dns1", 			"net.dns1"},
		{"net.dns2", 			"net.dns2"},
		{"net.gprs", 			"net.gprs.data.connected"},
		{"net.wifi", 			"wlan.driver.status"},
	};
    /**
     * The single instance handed to every getInfo caller; each load attempt clears and refills it
     * in place instead of replacing it.
     */
    private static Config info = new Config();
    /**
     * Becomes true only after every stage of loadInfo has succeeded, so a partial result is never
     * treated as cached.
     */
    private static boolean loaded = false;
	
	public static synchronized Config getInfo(Context context){
        if (loaded) return info;
        
        // After a failed attempt the returned map may hold only the stages that finished before
        // the exception.
        loadInfo(context);
		return info;
	}
    
    /**
     * Builds a fresh Config independent of the cache, holding only the props entries whose
     * property appears in getprop output; context is unused. On any exception it prints the stack
     * trace and returns what was gathered, possibly empty.
     */
    public static Config readSystemProps(Context context, String[][] props){
        Config info = new Config();
        
        Process process=null;
        InputStream input=null;
        
    	try {
    		process = Runtime.getRuntime().exec("getprop");
			input = process.getInputStream();
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[20480];
			int len = 0;
			// The whole getprop output is read until the end of the stream; an empty stream
			// yields no properties, and the empty Config is returned.
			while ((len = input.read(buffer, 0, 20480)) != -1)
				out.write(buffer, 0, len);
			String result = out.toString("utf-8");
			String[] lines = result.split("\n");
			
			HashMap<String, String> map = new HashMap<String,String>();

			for (int t=0; t < lines.length; t++){
				String line = lines[t];
				
				// Strip spaces and brackets from "[key]: [value]"
				line = line.replaceAll("[ \\u005B\\u005D]", "");
				// With spaces and brackets gone, "[ro.product.model]: [X 1]" becomes
				// "ro.product.model:X1". Only the text between the first and second colon is kept
				// as the value. A line with an empty value like "[net.dns1]: []" splits to one
				// part and is skipped.
				String[] parts = line.split(":");
			
				if(parts == null || parts.length < 2)
					continue;
				
				// If a property name appears twice, the later line wins.
				map.put(parts[0], parts[1]);
			}

			// Properties absent from the output are left out rather than stored empty.
			for(int i=0; i<props.length; i++){
				String name = props[i][0];
				String key = props[i][1];
				
				if(map.containsKey(key))
					info.put(name, map.get(key));
			}
			
			input.close();
			process.destroy();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        
 		return info;
    }
    
    private static void loadInfo(Context context){
        
        try{
        long start = System.currentTimeMillis();
        // Drops entries left by an earlier failed attempt before refilling.
        info.clear();
        
        info.put("os.system", "Android");
        //////////Application information/////////////////////////////////////////
        ApplicationInfo appInfo = context.getApplicationInfo();
        
        info.put("app.pkg",   appInfo.packageName);
        info.put("app.path",  appInfo.dataDir);
        info.put("app.name",  appInfo.loadLabel(context.getPackageManager()).toString());
        
        PerfLog.log("get app time = " + (System.currentTimeMillis()-start));
        ////////////////////////////////
        start = System.currentTimeMillis();
        
        //////////OS information/////////////////////////////////////////
        //Resolution...
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Stored as width*height in pixels, for example "1080*1920".
        info.put("os.resolution", new StringBuilder().append(dm.widthPixels).append("*").append(dm.heightPixels).toString());
        
        PerfLog.log("get dms time = " + (System.currentTimeMillis()-start));
        ////////////////////////////////
        start = System.currentTimeMillis();
        
        //Device ID...
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // os.imei is also a props key, so the later merge may bring a second value for it from
        // ro.gsm.imei.
        info.put("os.imei",  tm.getDeviceId());
        info.put("os.imsi", tm.getSubscriberId());
        
        PerfLog.log("get dvc time = " + (System.currentTimeMillis()-start));
        ////////////////////////////////
        //Physic Address, for the MAC
        start = System.currentTimeMillis();
        
        WifiManager cm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo ci = cm.getConnectionInfo();
        
        //device Mac address...
        info.put("net.mac", ci.getMacAddress());
        
        PerfLog.log("get mac time = " + (System.currentTimeMillis()-start));
        ////////////////////////////////
        start = System.currentTimeMillis();
        
        //////////OS and network information/////////////////////////////////////////
        
        Config all = DeviceInfo.readSystemProps(context, props);
        // System properties are merged last, after the directly queried values.
        info.merge(all);        

        PerfLog.log("get prop time = " + (System.currentTimeMillis()-start));
        
        // Reached only when no stage threw.
        loaded = true;
        
        }catch(Exception e){
            e.printStackTrace();
            PerfLog.log("Failed to get prop Info");
            loaded = false;
        }
    }
	
}
