package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;

import com.miraria.control.CustomAlertDialog;
import com.velraNia.R;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Tapping an app's desktop icon starts the app; an app that is gone is reported instead. */
@RunWith(RobolectricTestRunner.class)
public class AppShortcutTest {
    private Launcher launcher;

    private void tap(Intent intent) {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
    }

    private static Intent app(String pkg) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(pkg, pkg + ".Main"));
    }

    @Test
    public void installedAppStartsAndAMissingOneIsReported() throws Exception {
        launcher = DesktopWindowsTest.start();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        while (shadowOf(launcher).getNextStartedActivity() != null) { }
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        shadowOf(launcher.getPackageManager()).installPackage(notes);

        tap(app("org.example.notes"));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a shortcut another app left (no action) whose app is gone
        tap(new Intent().setComponent(new ComponentName("org.example.gone", "org.example.gone.Main")));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Field message = CustomAlertDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        assertEquals(launcher.getString(R.string.activity_not_found), message.get(dialog));
    }

    /** Picks the action in the custom-shortcut picker, taps the shortcut it makes and runs what the tap starts. */
    private CustomShirtcutActivity pickAndTap(String label) {
        CustomShirtcutActivity picker = Robolectric.buildActivity(CustomShirtcutActivity.class).setup().get();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        int i = 0;
        while (!label.equals(((ShortcutActionManager.Action) items.getItem(i)).getLabel())) i++;
        shadowOf(dialog).clickOnItem(i);
        tap((Intent) shadowOf(picker).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        return Robolectric.buildActivity(CustomShirtcutActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aShortcutMadeForALauncherActionRunsIt() throws Exception {
        launcher = DesktopWindowsTest.start();
        CustomShirtcutActivity shortcut = pickAndTap(launcher.getResources().getStringArray(R.array.menu_binding_entries)[10]);
        assertNotNull(TopMenuActions.getWindow(launcher, "NewSearchCenter"));
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void aShortcutMadeForAnAppGroupShowsThatGroup() throws Exception {
        launcher = DesktopWindowsTest.start();
        int group = com.velraNia.launcher.callback.ImageCacheManager.getInstance().addGroup("Work");
        pickAndTap(String.format(launcher.getString(R.string.show_catalog), "Work"));
        assertEquals(group, com.velraNia.launcher.callback.ImageCacheManager.getInstance().getGroupSelection().getValue());
    }
}
