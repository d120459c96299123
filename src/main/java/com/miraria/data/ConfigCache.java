package com.miraria.data;

import android.text.TextUtils;
import android.util.Log;

import com.miraria.mobiletool.Setting;

import java.io.File;
import java.io.IOException;

public class ConfigCache {

    public static final int CONFIG_CHECK_TIMEOUT = 30000;
    // Wifi环境 半小时
    public static final int CONFIG_CACHE_WIFI_TIMEOUT = 30 * 60 * 1000;
    // 非Wifi环境 两小时
    public static final int CONFIG_CACHE_MOBILE_TIMEOUT = 120 * 60 * 1000;
    // Wifi环境数据更新
    public static final int DATA_UPDATE_WIFI_TIMEOUT = 30 * 60 * 100;
    // 非Wifi环境数据更新
    public static final int DATA_UPDATE_MOBILE_TIMEOUT = 10 * 60 * 1000;

    /**
     * 获取缓存数据
     */
    public static String getUrlCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(Setting.cacheDir + url);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        // The age is measured from the file's last write; a negative age means the modification
        // time lies in the future.
        long msec = System.currentTimeMillis() - file.lastModified();
        // Example: a file written 40 minutes ago has an age of 2,400,000 ms, which exceeds
        // 1,800,000, so null is returned.
        int maxAge = CONFIG_CACHE_WIFI_TIMEOUT;
        Log.i("lwp", url + ": " + "expiredTime=" + msec / 1000);
        if (msec < 0) {
            // 防止程序出现意外的时间错
            return null;
        } else if (msec > maxAge) {
            // 缓存失效
            return null;
        } else if (msec > CONFIG_CACHE_MOBILE_TIMEOUT) {
            return null;
        }
        try {
            String data = FileUtils.readTextFile(file);
            if (data == null || !data.toString().contains("http://")) {
                return null;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 缓存数据
     */
    public static void setUrlCache(String content, String url) {
        if (Setting.cacheDir == null || (!content.contains("http://"))) {
            return;
        }
        File file = new File(Setting.cacheDir + url);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtils.writeTextFile(file, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument starts from Setting.cacheDir. Files are deleted one by one and directories
     * are kept.
     */
    public static void clearCache(File f) {
        if (f == null) {
            try {
                f = new File(Setting.cacheDir);
                if (!f.exists()) {
                    return;
                }
                clearCache(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (f.isFile()) {// 如果是文件(要删除的)
            f.delete();
        } else if (f.isDirectory()) {// 如果是文件夹（要遍历的）
            File files[] = f.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                clearCache(files[i]);
            }
        }
    }

    /**
     * 去掉url中的http://及域名部分，将 .(点) :(冒号) ,(逗号) /(斜杠) &(与号) ？(问号) %(百分号) =(等于号)
     * 替换成+
     */
    public static String replaceUrlWithPlus(String url) {
        if (url != null) {
            return url.replaceAll("http://(.)*?/", "")
                    .replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
        return null;
    }

}
