/*
 * Builds a warning panel from an inflated layout. It holds a title, an icon and a close image
 * sized from Setting, and a two-part message whose second part is styled as a link. Clicking the
 * close image dismisses the panel through the launcher. Clicking the message text opens the
 * upgrade center for a logged-in user, or a login window otherwise.
 */
package com.velraNia.control;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

public class WarningPanel extends AbsoluteLayout {

    private Context context;
    private View root;
    private ImageView iconView;
    private ImageView closeView;
    private TextView titleView;
    private TextView contentView;

    public WarningPanel(Context context, LayoutParams para) {
        super(context);
        this.context = context;
        setLayoutParams(para);
        // Inflated with no parent, so the root's XML layout attributes are dropped; addView at the
        // end attaches it with this panel's default parameters.
        root = LayoutInflater.from(context).inflate(R.layout.view_warning_panel, null);
        iconView = (ImageView)root.findViewById(R.id.iv_icon);
        closeView = (ImageView)root.findViewById(R.id.colse);
        titleView = (TextView)root.findViewById(R.id.tv_title);
        contentView = (TextView)root.findViewById(R.id.tv_content);
        String title = context.getString(R.string.genuine_tip3);
        // The newline puts the second tip on its own line and counts toward the first part's
        // length, so the link starts exactly at the second tip.
        String contentTip1 = context.getString(R.string.genuine_tip4) + "\n";
        String contentTip2 = context.getString(R.string.genuine_tip5);
        titleView.setText(title);
        // The cast needs the icon's parent in the layout to be a RelativeLayout; the same holds
        // for the close image below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView
                .getLayoutParams();
        params.width = Setting.iconSize;
        params.height = Setting.iconSize;
        params.setMargins(Setting.iconMargin, Setting.iconMargin, Setting.iconMargin, Setting.iconMargin);
        iconView.setLayoutParams(params);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)closeView.getLayoutParams();
        closeParams.width = Setting.iconSize;
        closeParams.height = Setting.iconSize;
        closeParams.setMargins(Setting.iconMargin, Setting.iconMargin, Setting.iconMargin, Setting.iconMargin);
        closeView.setLayoutParams(closeParams);
        titleView.setTextSize(Setting.scaledTextSize(10));
        titleView.setPadding(0, Setting.iconMargin, 0, 0);
        contentView.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
        contentView.setTextSize(Setting.scaledTextSize(10));
        SpannableString s = new SpannableString(contentTip1 +contentTip2);
        // The span runs from the end of the first part to the end of the string. With a first part
        // of 12 characters including the newline and a second of 8, it covers 12 to 20.
        s.setSpan(new LinkSpan(this), contentTip1.length(), (contentTip1 +contentTip2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentView.setText(s);
        // LinkMovementMethod is what lets the span receive taps in this text view.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        closeView.setOnClickListener(new CloseClickListener3(this));
        contentView.setOnClickListener(new LinkClickListener(this));
        addView(root);

    }
    /**
     * Both branches go through the launcher instance for this context. The login window is built
     * with the launcher's window parameters and opened under the UserLogin key.
     */
    final void openLoginOrUpgrade(){
        if (Setting.isLoggedIn()) {
            Launcher.getInstance(context).openUpgradeCenter(true,
                    context.getString(R.string.UpgradeCenter));
        } else {
            LoginView loginView = new LoginView(context,
                    Launcher.getInstance(context).getWindowParams());
            Launcher.getInstance(context).openWindow(loginView, "UserLogin",
                    context.getString(R.string.WndUserLogin), "");
        }
    }
    /**
     * Does nothing when no launcher instance exists, so the panel then stays on screen.
     */
    final void dismiss(){
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).closeWarningPanel();
        }
    }
}
