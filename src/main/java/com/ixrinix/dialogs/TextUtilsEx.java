/*
 * Static helpers in four groups: shape drawables built from color and corner arrays, theme zips
 * unpacked and recorded in the shared Setting state, downloads handed to DownloadHelper, and a
 * text share dialog. The many methods with the same signature only forward to one implementation,
 * so a change to createShapeDrawable, unpackTheme or installTheme reaches all their aliases. Theme
 * calls depend on order: installTheme or applyInstalledTheme sets Setting.themePath before
 * applyTheme saves it.
 */
package com.ixrinix.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;

import com.miraria.mobiletool.ArchiveUtils;
import com.miraria.mobiletool.StringUtils2;
import com.velraNia.Setting;
import com.velraNia.download.DownloadHelper;
import com.velraNia.newmobiletool.JsonParser;

import java.io.File;

// Theme-centre helpers: drawables, theme files, downloads and the share dialog.
public class TextUtilsEx {

    /**
     * Two pairs of defaults chain together: onFinish calls onComplete and onSuccess calls
     * onResult, so an implementation may override either name of each pair. onStart and onError
     * have no default.
     */
    public interface SignCallback {
        void onStart(String url);

        default void onFinish(String url) { onComplete(url); }

        default void onComplete(String url) { }

        default void onSuccess(String result) { onResult(result); }

        default void onResult(Object result) { }

        void onError(String message);
    }

    // A rounded shape: one color fills it, two or more make a top-to-bottom gradient.
    public static GradientDrawable createShapeDrawable(int[] colors, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        // An empty colors array leaves the shape unfilled, which the outline variant relies on; a
        // null array throws.
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        } else if (colors.length > 1) {
            drawable.setColors(colors);
        }
        // Any radii length other than 8 (an x and a y value for each of four corners) leaves the
        // corners square.
        if (radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public static GradientDrawable createRoundRectDrawable(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable roundRect(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable createRoundDrawable(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable createGradient(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable gradientDrawable(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable createGradientDrawable(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }
    public static GradientDrawable createRoundedDrawable(int[] colors, float[] radii) { return createShapeDrawable(colors, radii); }

    // A rounded outline of the given color and stroke width.
    public static GradientDrawable createRoundedDrawable(int color, int strokeWidth, float[] radii) {
        // Passing no colors leaves the inside unfilled, so only the stroke shows.
        GradientDrawable drawable = createShapeDrawable(new int[0], radii);
        drawable.setStroke(strokeWidth, color);
        return drawable;
    }

    public static String plainText(String text) {
        // Html.fromHtml drops tags and turns entities into characters.
        return Html.fromHtml(StringUtils2.safeString(text)).toString();
    }

    public static String decode(String text) {
        return StringUtils2.decode(text);
    }

    // A theme zip unpacks into the folder of its own name.
    public static void unpackTheme(String zipPath) {
        try {
            // Errors are printed and swallowed, so a caller cannot tell a failed unpack from a
            // good one.
            ArchiveUtils.unzip(zipPath, themeDir(zipPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unzipFile(String zipPath) { unpackTheme(zipPath); }
    public static void prepareThemeFile(String zipPath) { unpackTheme(zipPath); }

    public static void installTheme(String zipPath) {
        // Only the in-memory path changes; nothing is saved until applyTheme runs.
        Setting.themePath = themeDir(zipPath);
    }

    public static void installThemeFile(String zipPath) { installTheme(zipPath); }
    public static void loadThemeFile(String zipPath) { installTheme(zipPath); }

    public static void applyTheme(Context context, String title) {
        Setting.themeName = title;
        // Both the name and the path are saved before the style and icons are reloaded.
        Setting.saveString(context, "ThemeName", title);
        Setting.saveString(context, "ThemePath", Setting.themePath);
        Setting.reloadStyle(context);
        Setting.reloadIcons(context);
    }

    // An installed theme package: "package|" names it in place of a theme folder.
    public static void applyInstalledTheme(Context context, String packageName, String title) {
        // Clearing themePath makes applyTheme save an empty ThemePath for a package theme.
        Setting.themePath = "";
        // Every bar is removed, so "com.example.theme|" becomes "com.example.theme".
        Setting.themePackage = packageName.replace("|", "");
        Setting.saveString(context, "ThemePackage", Setting.themePackage);
        applyTheme(context, title);
    }

    private static String themeDir(String zipPath) {
        // A trailing ".zip" is stripped and the separator added, so "/sdcard/themes/blue.zip"
        // gives "/sdcard/themes/blue/". A path without ".zip" only gets the separator.
        String path = zipPath.endsWith(".zip") ? zipPath.substring(0, zipPath.length() - 4) : zipPath;
        return path + File.separator;
    }

    public static void startDownload(String url, String type, Context context) {
        // Every download started here passes true as the third argument.
        DownloadHelper.startDownload(url, type, true, context);
    }

    // The downloaded picture becomes the wallpaper ("wall") or the photo frame ("SetPhotoFromWeb").
    public static void applyWebImage(String url, String type, Context context) {
        startDownload(url, type, context);
    }

    // type is already whole: "font|name|thumb"
    public static void openFont(String type, String fontUrl, Context context) {
        startDownload(fontUrl, type, context);
    }

    public static void openUrl(Context context, String url, boolean finish) {
        JsonParser.openUrl(context, url);
        // Finishing is skipped when the context is not an Activity, even if finish is true.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void showShareDialog(Context context, String title, String message, String positiveLabel,
                                       String negativeLabel, String shareText) {
        // The share intent is built up front but starts only from the positive button, through a
        // chooser titled like the dialog.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveLabel, (dialog, which) -> context.startActivity(Intent.createChooser(intent, title)))
                .setNegativeButton(negativeLabel, new CancelClickListener()).show();
    }
}
