/*
 * Locates, installs and describes update packages. getApkName and getAppFile decide where an
 * UpdateAppBean's apk lives in the cache, and getInstallAppIntent opens that file with the package
 * installer. The remaining methods report whether the app is in the foreground and turn the app
 * icon into a Bitmap.
 */
package com.lornelia.base.appupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.appupdate.UpdateAppBean;

import java.io.File;
import java.util.List;

public class AppUpdateUtils {
    // "<name>_<version>.apk", from the URL's last segment when the bean has no name.
    public static String getApkName(UpdateAppBean bean) {
        // A null url is treated as empty, which gives names such as "_2.1.apk", or just ".apk"
        // when there is no version.
        String url = bean.getApkFileUrl() == null ? "" : bean.getApkFileUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.endsWith(".apk")) name = name.substring(0, name.length() - 4);
        // For example, ".../dl/app.apk" with version "2.1" gives "app_2.1.apk", and an empty
        // version leaves "app.apk".
        if (!TextUtils.isEmpty(bean.getNewVersion())) name = name + "_" + bean.getNewVersion();
        return name + ".apk";
    }

    public static File getAppFile(UpdateAppBean bean) {
        Context context = AppInfo.getContext();
        // Falls back to the internal cache when getExternalCacheDir returns null.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, getApkName(bean));
    }

    public static Intent getInstallAppIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file Uri cannot be passed to another app, so a content Uri from
            // FileProvider is used. The authority "<package>.fileprovider" must match a provider
            // declared for the app, and read permission is granted along with the intent.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets installApp start the intent from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void installApp(Context context, File file) {
        context.startActivity(getInstallAppIntent(context, file));
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process whose name exactly matches the package counts, so the app's other
            // processes are ignored. A null service or a null process list yields false.
            if (p.processName.equals(context.getPackageName())
                    && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables with no intrinsic size report -1, which is raised to 1, so a color drawable
        // becomes a 1x1 bitmap. setBounds below also changes the drawable's own bounds.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
