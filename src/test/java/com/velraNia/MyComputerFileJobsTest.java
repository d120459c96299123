package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velraNia.launcher.Launcher;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.FileSearchView;
import com.velraNia.mobilecircle.tool.RecycleBin;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * My Computer opened from its desktop icon: the window draws its side tree and browses; the menu
 * jobs on one file: copy, move, delete, recycle, restore and empty the bin, properties; search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyComputerFileJobsTest {
    private Launcher activity;
    private MyComputer computer;
    private File dir;
    private File file;

    @Before
    public void setUp() throws Exception {
        activity = Windows.start();
        Setting.themeOpacity = 10; // the trial count the server grants
        Windows.tapIcon(activity, "DeskMyComputer");
        computer = Windows.content(activity, "MyComputer");
        dir = new File(activity.getFilesDir(), "work");
        assertTrue(new File(dir, "dest").mkdirs());
        file = new File(dir, "a.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        computer.changeDir(dir.getPath());
    }

    private void menu(String key, File target) {
        new FileOperationHandler(computer, new EventPool(), new IconifiedText(target.getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent(key));
    }

    /** Picks a folder in the window's SelectDir picker. */
    static void pick(MyComputer computer, String path) throws Exception {
        Object picker = computer.findViewWithTag("SelectDir");
        Field field = picker.getClass().getDeclaredField("onSelectListener");
        field.setAccessible(true);
        ((EventPool.EventListener) field.get(picker)).onEvent(new EventPool().new OperateEvent(path));
    }

    static void confirm() throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The window's loader has reported (what=1): its message is not left to land in the next test's start. */
    @After
    public void loaderDone() throws Exception {
        await(() -> computer.loadingDialog == null);
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void windowDrawsItsSideTreeAndBrowsesTheDownloadsIntoAFolder() throws Exception {
        File docs = new File(Setting.downloadDir, "docs");
        assertTrue(docs.mkdirs());
        ExpandableListView tree = Windows.find(computer, ExpandableListView.class, null);
        await(() -> tree.getExpandableListAdapter() != null);
        BaseWindow window = TopMenuActions.getWindow(activity, "MyComputer");
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1000);
        window.draw(new Canvas(Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888)));

        Windows.press(tree, activity.getString(R.string.download));
        GridView grid = Windows.find(computer, GridView.class, null);
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        await(() -> docs.equals(computer.lastDir));
    }

    @Test
    public void copyToFolderCopiesAndOpensTheTarget() throws Exception {
        File dest = new File(dir, "dest");
        menu("CopyToFolder", file);
        pick(computer, dest.getPath());
        await(() -> activity.getString(R.string.CopyFileSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, new File(dest, "a.txt").length());
        assertTrue(file.exists());
        assertEquals(dest, computer.lastDir);
    }

    @Test
    public void moveToFolderMovesTheFile() throws Exception {
        File dest = new File(dir, "dest");
        menu("MoveToFolder", file);
        pick(computer, dest.getPath());
        await(() -> activity.getString(R.string.MoveFileSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, new File(dest, "a.txt").length());
        assertFalse(file.exists());
    }

    @Test
    public void removeCompletelyDeletesAFolderTree() throws Exception {
        File sub = new File(dir, "dest");
        assertTrue(new File(sub, "b.txt").createNewFile());
        menu("Removecompletely", sub);
        confirm();
        assertFalse(sub.exists());
        assertEquals(activity.getString(R.string.DeleteFileSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycleThenRestorePutsTheFileBack() throws Exception {
        File binned = new File(com.ixrinix.Setting.recycleBinDir, "a.txt");
        menu("RemoveRecycle", file);
        confirm();
        await(() -> binned.exists() && !file.exists());
        new RecycleOperationHandler(computer, new EventPool(), new IconifiedText(binned.getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent("ReductionFile"));
        // The file is back before the restore task posts its message, so the wait covers both.
        await(() -> file.exists() && !binned.exists()
                && activity.getString(R.string.ReductionFileSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.ReductionFileSuccess), ShadowToast.getTextOfLatestToast());

        menu("RemoveRecycle", file);
        confirm();
        await(binned::exists);
        new RecycleOperationHandler(computer, new EventPool(), new IconifiedText(binned.getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent("ClearRecycle"));
        assertFalse("the bin is emptied", binned.exists());
    }

    @Test
    public void restoreRecreatesTheRemovedFolderOfTheFile() throws Exception {
        // the bin's config path is fixed when RecycleBin loads, in whichever test comes first
        RecycleBin.recycleConfigPath = Setting.dF + ".recycleConfig/recycleConfig.txt";
        File binned = new File(com.ixrinix.Setting.recycleBinDir, "a.txt");
        menu("RemoveRecycle", file);
        confirm();
        await(() -> binned.exists() && !file.exists());
        assertTrue(new File(dir, "dest").delete() && dir.delete());
        new RecycleOperationHandler(computer, new EventPool(), new IconifiedText(binned.getPath(), 0, 0))
                .onEvent(new EventPool().new OperateEvent("ReductionFile"));
        await(() -> file.exists() && !binned.exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void searchFromTheAddressBarFindsTheFileInTheOpenFolder() throws Exception {
        EditText address = Windows.find(computer.navBar, EditText.class, null);
        address.setText("A.T");
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        FileSearchView search = Windows.content(activity, "FileSearchC");
        GridView found = Windows.find(search, GridView.class, null);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1
                && file.getPath().equals(found.getAdapter().getItem(0)));
        // at 1080x1920 the found path, cut at its start, ends inside the row beside its icon: the file name shows
        Bitmap shot = Windows.draw(activity, "mycomputer_search");
        Windows.assertReadable(shot, Windows.find(found, android.widget.TextView.class, file.getPath()), found);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theSideTreeShowsEachLabelBesideItsIcon() throws Exception {
        ExpandableListView tree = Windows.find(computer, ExpandableListView.class, null);
        await(() -> tree.getExpandableListAdapter() != null);
        Bitmap shot = Windows.draw(activity, "mycomputer_tree");
        for (int name : new int[]{R.string.favorite, R.string.RecycleClear, R.string.CompressionPackage}) {
            android.widget.TextView label = Windows.find(tree, android.widget.TextView.class, activity.getString(name));
            Windows.assertReadable(shot, label, tree);
            View icon = ((View) label.getParent()).findViewById(R.id.item_image2);
            android.graphics.Rect at = Windows.assertInside(tree, icon);
            assertTrue(label.getText() + " lies beside its icon " + at, Windows.onScreen(label).left >= at.right);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aFingerOnAGroupNameSelectsThatGroup() throws Exception {
        ExpandableListView tree = Windows.find(computer, ExpandableListView.class, null);
        await(() -> tree.getExpandableListAdapter() != null);
        Windows.draw(activity, "mycomputer_group_tap");
        ComputerNavAdapter nav = (ComputerNavAdapter) tree.getExpandableListAdapter();
        android.widget.TextView label = Windows.find(tree, android.widget.TextView.class, activity.getString(R.string.library));
        Windows.tapInside(activity, tree, label);
        assertEquals(activity.getString(R.string.library), nav.getGroup(nav.selectedGroup));
        assertEquals(-1, nav.selectedChild);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void eachGroupArrowStandsWholeInItsRowAfterItsLabel() throws Exception {
        ExpandableListView tree = Windows.find(computer, ExpandableListView.class, null);
        await(() -> tree.getExpandableListAdapter() != null);
        Windows.draw(activity, "mycomputer_group_arrows");
        for (int name : new int[]{R.string.favorite, R.string.library, R.string.Computer}) {
            android.widget.TextView label = Windows.find(tree, android.widget.TextView.class, activity.getString(name));
            View row = (View) label.getParent();
            View arrow = row.findViewById(R.id.item_image);
            android.graphics.Rect at = Windows.assertInside(row, arrow);
            assertTrue(label.getText() + "'s arrow " + at + " is smallIconSize square",
                    at.width() == com.ixrinix.Setting.smallIconSize && at.height() == at.width());
            assertTrue(label.getText() + "'s arrow " + at + " follows its label", at.left >= Windows.onScreen(label).right);
        }
    }

    @Test
    public void fileAttributeShowsNameFolderAndSize() throws Exception {
        menu("FileAttribute", file);
        Field field = CustomAlertDialog.class.getDeclaredField("message");
        field.setAccessible(true);
        String text = (String) field.get(ShadowDialog.getLatestDialog());
        assertTrue(text, text.startsWith("a.txt\n" + dir.getPath() + "\n5"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theMenuBarShowsItsButtonsAndTheFilesStandBelowIt() throws Exception {
        Bitmap shot = Windows.draw(activity, "mycomputer_files");
        Windows.assertReadable(shot, Windows.find(computer.pathBar, android.widget.TextView.class, activity.getString(R.string.BtnView)), computer.pathBar);
        android.graphics.Rect name = Windows.assertInside(TopMenuActions.getWindow(activity, "MyComputer"), Windows.find(computer, android.widget.TextView.class, "a.txt"));
        assertTrue(name + " lies below the menu bar", name.top >= Windows.onScreen(computer.pathBar).bottom);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theFolderPickerShowsEachFolderApartInsideTheWindow() throws Exception {
        menu("CopyToFolder", file);
        Windows.draw(activity, "mycomputer_pick");
        GridView grid = Windows.find(computer.findViewWithTag("SelectDir"), GridView.class, null);
        BaseWindow window = TopMenuActions.getWindow(activity, "MyComputer");
        android.graphics.Rect first = Windows.assertInside(window, ((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(0));
        assertFalse(android.graphics.Rect.intersects(first, Windows.assertInside(window, ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(0))));
    }
}
