/*
 * Long-press handler for the browser's web view, driven by its hit test. On an image target whose
 * URL ends in .png, .jpg or .jpeg, it builds a PopupMenuPanel with save, QR-decode, wallpaper and
 * frame-photo entries. The panel is added to the launcher's root layout, and choices go to
 * ImageMenuEventHandler. On an editable text target, it starts voice input instead.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.control.FramePhotoView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;
import java.util.Objects;

class WebImageLongClickListener implements View.OnLongClickListener {
    final WindowsIE windowsIE;
    final Context context;

    WebImageLongClickListener(WindowsIE windowsIE, Context context) {
        this.windowsIE = windowsIE;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = this.windowsIE.webContainer.webView.getHitTestResult();
        // 5: image, 6: image anchor, 8: src image anchor, 9: edit text
        if (result.getType() != 5 &&
                result.getType() != 6 &&
                result.getType() != 8) {
            if (result.getType() == 9) {
                this.windowsIE.startVoiceInput();
            }
        } else {
            String url = result.getExtra();
            // Lowercasing makes "PIC.JPG" match; any other image URL returns true at once and
            // shows no menu.
            if (!url.toLowerCase(Locale.getDefault()).endsWith(".png") && !url.toLowerCase(Locale.getDefault()).endsWith(".jpg") && !url.toLowerCase(Locale.getDefault()).endsWith(".jpeg")) {
                return true;
            }

            // Each entry joins a label and an action name with a colon; the action names are the
            // ones ImageMenuEventHandler compares. The fourth slot is filled below.
            String[] items = new String[]{this.context.getString(R.string.SaveWebFile) + "..:SaveWebFile", this.context.getString(R.string.findTwoDCode) + ":findTwoDCode", this.context.getString(R.string.SetAsVerticalBg) + "..:SetWallPaper", (String) null};

            // Only an exactly empty FramePhotoView.photoPath blanks the frame-photo entry; a null
            // or non-empty path offers it.
            if (FramePhotoView.photoPath != null && FramePhotoView.photoPath.equals("")) {
                items[3] = "";
            } else {
                items[3] = this.context.getString(R.string.SetAsHorezonBg) + "..:SetFramePhoto";
            }

            PopupMenuPanel panel = new PopupMenuPanel(this.context, items);
            panel.setTag("MenuPanel_1");
            panel.setListener(new ImageMenuEventHandler(this, Objects.requireNonNull(new EventPool()), url));
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).rootLayout.addView(panel);
            }
        }

        // Every path except the rejected image URL ends here with false, leaving the long press
        // unconsumed.
        return false;
    }
}
