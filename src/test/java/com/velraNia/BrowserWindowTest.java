package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The browser window: address entry, search, home page and favourites. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {

    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    private static String loaded(WindowsIE ie) {
        return shadowOf(Windows.find(ie, android.webkit.WebView.class, null)).getLastLoadedUrl();
    }

    private static void enter(WindowsIE ie, String text) {
        EditText field = ie.urlInput.getEditText();
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void confirm(String text) throws Exception {
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field edit = CustomAlertDialog.class.getDeclaredField("customView");
        edit.setAccessible(true);
        ((EditText) edit.get(dialog)).setText(text);
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void menuRow(Launcher launcher, int row) {
        View panel = launcher.rootLayout.findViewWithTag("MenuPanel_1");
        panel.findViewWithTag("menuButton_" + row).performClick();
    }

    @Test
    public void addressBarOpensPagesAndSearchesWords() throws Exception {
        Launcher launcher = Windows.start();
        JsonParser.openUrl(launcher, "http://127.0.0.1:9/start");
        WindowsIE ie = Windows.content(launcher, "WindowsIE");
        assertEquals("http://127.0.0.1:9/start", loaded(ie));

        enter(ie, "example.org/a");
        assertEquals("a bare address gets http://", "http://example.org/a", loaded(ie));
        assertEquals("http://example.org/a", ie.getUrl());
        assertTrue(Setting.getConfig(launcher, "IEHistory", "").startsWith("http://example.org/a"));

        enter(ie, "cats");
        String search = loaded(ie);
        assertTrue("words are searched: " + search, search.contains("cats") && !search.equals("http://cats"));

        JsonParser.openUrl(launcher, "http://127.0.0.1:9/second");
        assertEquals("the open browser is reused", ie, Windows.content(launcher, "WindowsIE"));
        assertEquals("http://127.0.0.1:9/second", loaded(ie));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void fullscreenLiesInsideTheWindowAndATapOnItLiftsThePageOut() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("CommHelp", true);
        WindowsIE ie = Windows.content(launcher, "WindowsIE");
        Windows.draw(launcher, "browser-toolbar");
        Windows.tapInside(launcher, TopMenuActions.getWindow(launcher, "WindowsIE"),
                Windows.find(ie, TextView.class, launcher.getString(R.string.fullscreen)));
        assertTrue("the page is lifted out to fill the screen", ie.webContainer.getParent() != ie);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void addressFieldListsVisitedPagesAndOpensThePick() throws Exception {
        Launcher launcher = Windows.start();
        JsonParser.openUrl(launcher, "http://127.0.0.1:9/start");
        WindowsIE ie = Windows.content(launcher, "WindowsIE");
        enter(ie, "127.0.0.1:9/one");
        enter(ie, "127.0.0.1:9/two");
        EditText field = ie.urlInput.getEditText();
        field.performClick();
        field.setText("127.0.0.1:9/");
        android.widget.ListView list = ie.popupView.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, ie.popupView.getVisibility());
        // the search row, the visited pages and the clear-history footer
        assertEquals(5, list.getCount());
        assertEquals("http://127.0.0.1:9/start", list.getItemAtPosition(1));
        assertEquals("http://127.0.0.1:9/one", list.getItemAtPosition(2));
        assertEquals("http://127.0.0.1:9/two", list.getItemAtPosition(3));
        // each row reads clearly over the toolbar it drops down on
        Bitmap shot = Windows.draw(launcher, "browser-history");
        TextView row = list.getChildAt(2).findViewById(R.id.tv_content);
        Windows.assertReadable(shot, row, row);

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("http://127.0.0.1:9/one", loaded(ie));
    }

    @Test
    public void onlyTheAppsOwnPagesMayAskForAnOvernightGame() throws Exception {
        Launcher launcher = Windows.start();
        JsonParser.openUrl(launcher, "http://example.org/page");
        WindowsIE ie = Windows.content(launcher, "WindowsIE");
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ie.new InJavaScriptLocalObj().openOverNight(1);
        assertTrue("an outside page is not heard", before == ShadowDialog.getLatestDialog());

        JsonParser.openUrl(launcher, Setting.hostOf("http://www.vendor.example/") + "/api/DaLong/OverNight.html");
        ie.new InJavaScriptLocalObj().openOverNight(1);
        assertNotSame("the app's own page asks the logged-out user to log in", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouritesNeedALoginAndKeepTitleAndAddress() throws Exception {
        Launcher launcher = Windows.start();
        JsonParser.openUrl(launcher, "http://127.0.0.1:9/page");
        WindowsIE ie = Windows.content(launcher, "WindowsIE");
        Windows.press(ie, launcher.getString(R.string.BtnFavorate));
        menuRow(launcher, 0);
        assertEquals("logged out: nothing is saved", "", Setting.getConfig(launcher, "IEFavorate", ""));
        android.app.Dialog loginTip = ShadowDialog.getLatestDialog();

        UserInfo user = new UserInfo();
        user.UserName = "ann";
        Setting.saveUserInfo(launcher, user);
        Windows.press(ie, launcher.getString(R.string.BtnFavorate));
        menuRow(launcher, 0);
        assertNotSame("the title dialog", loginTip, ShadowDialog.getLatestDialog());
        confirm("My page");
        assertEquals("My pagetesudefengefuhttp://127.0.0.1:9/pagetesufengefu", Setting.getConfig(launcher, "IEFavorate", ""));

        // the saved favourite is now a row of the menu and opens its page
        JsonParser.openUrl(launcher, "http://127.0.0.1:9/other");
        Windows.press(ie, launcher.getString(R.string.BtnFavorate));
        menuRow(launcher, 1);
        assertEquals("http://127.0.0.1:9/page", loaded(ie));
    }

    @Test
    public void deletingAFavouriteLeavesOneWhoseNameEndsWithIts() throws Exception {
        Launcher launcher = Windows.start();
        Setting.writeString(launcher, "IEFavorate", "My Xtesudefengefuhttp://a/tesufengefuXtesudefengefuhttp://a/tesufengefu");
        IEFavEditWnd.showWindow(launcher);
        IEFavEditWnd wnd = Windows.content(launcher, "IEFavEditWnd");
        wnd.loadFavorites();
        wnd.removeFavorite(wnd.favorites.stream().filter(f -> f.name.equals("X")).findFirst().get());
        assertEquals("My Xtesudefengefuhttp://a/tesufengefu", Setting.readString(launcher, "IEFavorate", ""));
    }

    @Test
    public void editingAFavouriteLeavesOneOfTheSameNameWhoseAddressStartsWithIts() throws Exception {
        Launcher launcher = Windows.start();
        Setting.writeString(launcher, "IEFavorate", "Xtesudefengefuhttp://a.example/tesufengefuXtesudefengefuhttp://a.example/btesufengefu");
        IEFavEditWnd.showWindow(launcher);
        IEFavEditWnd wnd = Windows.content(launcher, "IEFavEditWnd");
        wnd.loadFavorites();
        wnd.editFavorite(wnd.favorites.get(0));
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field edit = CustomAlertDialog.class.getDeclaredField("customView");
        edit.setAccessible(true);
        ((EditText) ((View) edit.get(dialog)).findViewById(R.id.et_name)).setText("Y");
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ytesudefengefuhttp://a.example/tesufengefuXtesudefengefuhttp://a.example/btesufengefu", Setting.readString(launcher, "IEFavorate", ""));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouriteTitleDialogShowsTheTypedTitleBetweenItsMessageAndButtons() throws Exception {
        Launcher launcher = Windows.start();
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        Setting.saveUserInfo(launcher, user);
        JsonParser.openUrl(launcher, "http://127.0.0.1:9/page");
        Windows.press(Windows.content(launcher, "WindowsIE"), launcher.getString(R.string.BtnFavorate));
        menuRow(launcher, 0);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field edit = CustomAlertDialog.class.getDeclaredField("customView");
        edit.setAccessible(true);
        EditText field = (EditText) edit.get(dialog);
        field.setText("My page");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View panel = dialog.getWindow().getDecorView();
        int width = panel.getWidth(), height = panel.getHeight();
        Bitmap shot = Windows.shot(panel, "browser-favourite-title");
        Windows.assertReadable(shot, field, panel); // the typed title, whole, inside the dialog
        Rect title = Windows.onScreen(Windows.find(panel, android.widget.TextView.class, launcher.getString(R.string.InputTips)));
        Rect box = Windows.onScreen(field);
        for (int button : new int[] {R.string.confirm, R.string.cancel}) {
            Rect b = Windows.onScreen(Windows.find(panel, android.widget.TextView.class, launcher.getString(button)));
            assertTrue("title, field, then the buttons, in the dialog", title.bottom <= box.top && box.bottom <= b.top
                    && b.bottom <= height && b.height() > 0);
        }
    }
}
