/*
 * On a long press in the navigator's WebView, offers a popup menu for PNG or JPG images. When
 * nothing identifiable was pressed, it hides the launcher's popup menu instead. Each menu entry
 * carries a command name after its colon, which MapImageMenuHandler matches, and that handler
 * receives the image URL taken from the hit test.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Locale;

class MapLongClickListener implements View.OnLongClickListener {
    final Context context;
    final MapNavigator navigator;

    MapLongClickListener(MapNavigator mapNavigator, Context context) {
        this.navigator = mapNavigator;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult hitTestResult = this.navigator.webView.getHitTestResult();
        // Plain images and both kinds of image links count as images here.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String path = hitTestResult.getExtra();
            // The extension check is case-insensitive, so photo.JPG passes, while other image
            // types consume the press and show no menu.
            if (!path.toLowerCase(Locale.getDefault()).endsWith(".png") && !path.toLowerCase(Locale.getDefault()).endsWith(".jpg")) {
                return true;
            }
            PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, new Object[]{this.context.getString(R.string.SaveWebFile) + "..-:SaveWebFile", this.context.getString(R.string.SetAsVerticalBg) + "..:SetAsVerticalBg", this.context.getString(R.string.SetAsHorezonBg) + "..-:SetAsHorezonBg", this.context.getString(R.string.CancelMenu) + ":CancelMenu"});
            menuPanel.setTag("MenuPanel_1");
            menuPanel.setListener(new MapImageMenuHandler(this, new EventPool(), path));
            // The panel tagged MenuPanel_1 is shown only when a launcher exists to host it in its
            // desktopLayout.
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).desktopLayout.addView(menuPanel);
            }
        } else if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE && Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).hidePopupMenu();
        }
        return true;
    }
}
