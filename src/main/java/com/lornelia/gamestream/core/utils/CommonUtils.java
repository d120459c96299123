package com.lornelia.gamestream.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.lornelia.gamestream.core.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Description：common utils
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    public static int dp2px(Context context, int dpValue) {
        // applyDimension's float result is truncated, unlike the float overload below, which
        // rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 10.5dp at density 2.0 gives
        // 21.
        return (int) ((double) (dpValue * scale) + 0.5);
    }

    public static int sp2px(Context context, int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static int px2Sp(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity, so the user's font-size setting counts, and rounds with +0.5.
        return (int) (pxValue / scale + 0.5f);

    }

    public static String  floatFormat(float value){
        // BigDecimal(float) uses the float's exact binary value, then rounds to one decimal with
        // ties going down; e.g. 2.25f gives "2.2".
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }
    private static DecimalFormat mShowFloatFormat =new DecimalFormat("0.00");

    public static String getNetSpeed(float speed){
        String speeds;

        // Speed is taken as KB/s; from 1024 up it is divided into MB/s, e.g. 1536 gives "1.50
        // MB/s".
        if(speed >= 1024){
            speeds = mShowFloatFormat.format(speed/1024.0)+" MB/s";
        }else{
            speeds = mShowFloatFormat.format(speed)+" KB/s";
        }
        return speeds;
    }

    public static String getDeviceModelName(){
        String myManu = Build.MANUFACTURER;  // 厂商
        String model = Build.MODEL; // 型号
        // When the model already starts with the manufacturer, only the model is used; otherwise
        // the two are joined with no space, e.g. "xyz" and "A1" give "XyzA1".
        return model.startsWith(myManu) ? capitalize(model) : capitalize(myManu) + model;
    }

    /**
     * for get whether wifi connected is
     */
    public static boolean isWifiConnected(Context context){
        if(context == null){
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    private static String capitalize(String str){
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US);

    /**
     * synchronized because the shared SimpleDateFormat keeps internal state and cannot be used by
     * two threads at once.
     */
    public static synchronized  String getDate() {
        return simpleDateFormat.format(new Date());
    }

    public static String getCustomTime(Context context,int time){
        if(time <= 0){
            return "";
        }

        // The time is in minutes; e.g. 1530 gives day 1, hour (int)(25.5 - 24) = 1 and minute 1530
        // - 60 - 1440 = 30.
        Integer day = Integer.valueOf((int) (time / 1440.0));
        Integer hour = Integer.valueOf((int) (time / 60.0 - 24 * day.intValue()));
        Integer minute = Integer.valueOf(time - 60 * hour.intValue() - 24 * 60 * day.intValue());
        // Day and hour parts are left out when zero, and the minute part is shown even at 0 only
        // when both are zero; e.g. 1530 gives "(1" day "1" hour "30" minute ")" and 45 gives "(45"
        // minute ")", using the day, hour and minute string resources.
        return ((day.intValue() > 0) ? "(" + day + context.getResources().getString(R.string.dl_day) + ((hour
                .intValue() > 0) ? hour + context.getResources().getString(R.string.dl_hour)
                : "") + ((minute.intValue() > 0) ? minute + context.getResources().getString(R.string.dl_minute) : "") + ")"
                : ((hour.intValue() > 0) ? "(" + hour + context.getResources().getString(R.string.dl_hour) + ((
                minute.intValue() > 0) ? minute + context.getResources().getString(R.string.dl_minute) : "") + ")" : "(" + minute + context.getResources().getString(R.string.dl_minute)
                + ")"));

    }
    /**
     * 将传递的byteBuffer解码并过滤无内容字符串
     */
    public static String byteBufferToString(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        // Uses the platform default charset; trim drops leading and trailing characters up to
        // space, including NUL padding.
        String buf = new String(buffer);
        return buf.trim();
    }

    public static String getIpAddress(@NonNull Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            // The same fallback string is returned when there is no connection, on lookup failure,
            // and for network types other than mobile and Wi-Fi.
            return "192.168.1.1";//default
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                // On mobile data the first non-loopback IPv4 address over all interfaces wins; if
                // none is found or an exception occurs, control falls through to the fallback.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ){
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                GSLog.warning("getIpAddress e: "+e.getMessage());
            }
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "192.168.1.1";//default
            }
            @SuppressLint("MissingPermission") WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "192.168.1.1";//default
            }
            return intIp2String(wifiInfo.getIpAddress());
        }
        return "192.168.1.1";//default
    }

    private static String intIp2String(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    /**
     * 是否 root了
     */
    public static boolean isRooted() {
        // Directories searched in order for an su binary; the first match that passes the ls check
        // returns true.
        String[] arr = new String[]{
                "/system/xbin/",
                "/system/bin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/",
                "/su/bin/"};
        try{
            for(String s:arr){
                //1.检查su是否存在
                String path = s + "su";
                File file = new File(path);
                if (file.exists()) {
                    //2.检查权限
                    String result = exec(new String[]{"ls", "-l", path});
                    Log.d(TAG, "execResult: "+result);
                    // Counts as rooted only when "root" appears at least twice in the ls -l
                    // output; with no match both indexes are -1 and equal.
                    if(!TextUtils.isEmpty(result) && result.indexOf("root") != result.lastIndexOf("root")) {
                        Log.d(TAG, "path is exists: "+path+" ,rooted: "+true);
                        return true;
                    }
                    Log.d(TAG, "path is exists: "+path+" ,rooted: "+false);
                }else{
                    Log.d(TAG, "path is not exists: "+path);
                }
            }
        } catch (Exception e){
            Log.e(TAG, "isRooted e: "+e.getMessage());
        }
        return false;
    }

    private static String exec(String[] command) {
        StringBuilder sb = new StringBuilder();
        ProcessBuilder builder = new ProcessBuilder(command);
        try{
            Process process = builder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while((s = reader.readLine())!=null){
                // Output lines are joined with no separator, and only standard output is read.
                sb.append(s);
            }
            process.getInputStream().close();
            process.destroy();
        }catch (Exception e){
            Log.e(TAG, "exec e: "+e.getMessage());
        }
        return sb.toString();
    }


    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

}
