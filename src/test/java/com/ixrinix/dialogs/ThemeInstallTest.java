/*
 * Writes a small theme zip at the path the download helper gives and runs
 * ToolHelper.applyThemeItem. It then checks the unpacked files and the stored theme settings.
 */
package com.ixrinix.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrinix.CenterDataParser;
import com.velraNia.Setting;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.tool.ToolHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Applying a downloaded theme from the theme center: the zip is unpacked, installed and applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeInstallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadedThemeIsUnpackedAndApplied() throws Exception {
        Setting.init(context);
        CenterDataParser.ThemeItem theme = new CenterDataParser.ThemeItem();
        theme.packageName = "bluesky";
        theme.title = "Blue Sky";
        // The same DownloadHelper.buildSavePath call, given the theme's server URL and the theme
        // kind, decides where the zip is written.
        File zip = new File(DownloadHelper.buildSavePath(context,
                Setting.serverUrl + "themefile/bluesky/bluesky.zip", "theme"));
        // This passes whether the folder was created now or already existed.
        assertTrue(zip.getParentFile().mkdirs() || zip.getParentFile().isDirectory());
        // entries of a folder that has no entry of its own, as zip tools often write them
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("icons/start.png"));
            out.write(new byte[]{1, 2, 3});
            // An entry whose name climbs out with .. has to stay out of the theme's parent folder.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        ToolHelper.applyThemeItem(context, theme);
        // The unpack folder is the zip path less its four-character .zip, so .../bluesky.zip gives
        // .../bluesky.
        String dir = zip.getPath().substring(0, zip.getPath().length() - 4);
        // Three bytes were written and three are on disk, so icons had to be created even without
        // an entry of its own.
        assertEquals(3, new File(dir, "icons/start.png").length());
        assertTrue("an entry may not leave the theme folder", !new File(zip.getParentFile(), "outside.txt").exists());
        assertEquals("Blue Sky", Setting.themeName);
        assertEquals("Blue Sky", Setting.getConfig(context, "ThemeName", ""));
        // ThemePath is stored with a trailing separator.
        assertEquals(dir + File.separator, Setting.getConfig(context, "ThemePath", ""));
    }
}
