/*
 * Content area of the mobile circle page, showing one page at a time for the chosen filter. The
 * first hide call reads the filter position from ConfigPrefs key mobilecirclePosition, and
 * showPanel replaces the content frame's child with a new ArticleListPage or ArticleGridView.
 * showMenu opens a popup whose FilterMenuListener changes filterPosition, saves it and calls
 * showPanel. refresh drops the current page and release rebuilds it.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.MyFrameLayout;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.show.ArticleGridView;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

// 实现CircleItemView，移动圈页面的内容筛选面板，包含切换筛选类别的下拉菜单逻辑
public class CircleFilterPanel implements CircleItemView {
    /**
     * Current filter, one of 1, 2, 4 or 5 as handled by showPanel; FilterMenuListener reads and
     * writes it directly.
     */
    int filterPosition = 1;
    Context context;
    private View view;
    private MyFrameLayout contentFrame;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * The page currently inside contentFrame; it is refreshed before being replaced and is cleared
     * by refresh.
     */
    private CircleItemView currentPanel;
    ValueAnimator animator = null;
    boolean refreshPending = false;

    public CircleFilterPanel(Context context,
                             AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        view = LayoutInflater.from(context).inflate(R.layout.view_circle_filter,
                null);
    }

    @Override
    public void show2() {
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public View getView5() {
        return view;
    }

    @Override
    public void hide() {
        // hide acts as the lazy initialiser: the first call finds the frame and builds the saved
        // page, and later calls do nothing.
        initContent();
    }

    @Override
    public void refresh() {
        // Glide's in-memory image cache is cleared before the current page is refreshed and
        // dropped.
        com.bumptech.glide.Glide.get(context).clearMemory();
        if (currentPanel != null) {
            currentPanel.refresh();
            // Once this is null, the next showPanel has no old page to refresh.
            currentPanel = null;
        }
    }

    @Override
    public void remove() {

    }

    @Override
    public void release() {
        // 重新加载当前筛选类别的内容
        if (contentFrame != null) {
            // The page is rebuilt only after initContent has found the frame; before that, release
            // does nothing.
            showPanel(filterPosition);
        }
    }

    private void initContent() {
        if (contentFrame == null) {
            contentFrame = (MyFrameLayout) view.findViewById(R.id.fl_content);
            // Integer.valueOf throws NumberFormatException on non-numeric text, so the stored
            // value must be a plain number.
            filterPosition = Integer.valueOf(ConfigPrefs.getStringOrDefault(
                    context, "mobilecirclePosition", "1"));
            showPanel(filterPosition);
        }
    }

    public void showPanel(int position) {
        // Each case clears the frame, refreshes the outgoing page, then creates, prepares, adds
        // and hides the new one. Any other position, including 3, leaves the frame and
        // currentPanel unchanged.
        switch (position) {
            case 1:
                contentFrame.removeAllViews();
                if (currentPanel != null) {
                    currentPanel.refresh();
                }
                // Position 1 uses list type 1 with an empty user name.
                currentPanel = new ArticleListPage(context, 1, "", layoutParams);
                currentPanel.prepare();
                contentFrame.addView(currentPanel.getView());
                currentPanel.hide();

                break;
            case 2:
                contentFrame.removeAllViews();
                if (currentPanel != null) {
                    currentPanel.refresh();
                }
                // Position 2 uses list type 8.
                currentPanel = new ArticleListPage(context, 8, "",
                        layoutParams);
                currentPanel.prepare();
                contentFrame.addView(currentPanel.getView());
                currentPanel.hide();

                break;
            case 4:
                contentFrame.removeAllViews();
                if (currentPanel != null) {
                    currentPanel.refresh();
                }
                // Position 4 uses list type 5, filtered by the current user's name.
                currentPanel = new ArticleListPage(context, 5, Setting
                        .getUserInfo(context).UserName, layoutParams);
                currentPanel.prepare();
                contentFrame.addView(currentPanel.getView());
                currentPanel.hide();

                break;
            case 5:
                contentFrame.removeAllViews();
                if (currentPanel != null) {
                    currentPanel.refresh();
                }
                currentPanel = new ArticleGridView(context, layoutParams);
                currentPanel.prepare();
                contentFrame.addView(currentPanel.getView());
                currentPanel.hide();

                break;
            default:
                break;
        }

    }

    /**
     * Each menu entry is a label followed by a colon and the event name that FilterMenuListener
     * matches; for example, mobilecircle_media selects position 5.
     */
    public void showMenu() {
        // 添加菜单项

        Object[] Value2 = new Object[]{
                new Object[]{
                        context.getString(R.string.all) + ":mobilecircle_all",
                        context.getString(R.string.Buddy_trends)
                                + ":mobilecircle_my",
                        context.getString(R.string.article_ofme)
                                + ":mobilecircle_article_ofme",
                        context.getString(R.string.mobilecircle_media)
                                + ":mobilecircle_media"}};

        try {
            PopupMenuPanel panel = new PopupMenuPanel(context,
                    (Object[]) Value2[0]);
            panel.setTag("MenuPanel_1");

            // Each popup gets a fresh EventPool and a listener bound to this panel.
            panel.setListener(new FilterMenuListener(this, new EventPool()));
            // 在容器面板中添加菜单面板
            if (Launcher.getLauncher(context) != null) {
                // The popup is attached to the launcher's overlay layout. Any exception while
                // building it is caught and ignored, so the menu simply does not appear.
                Launcher.getLauncher(context).overlayLayout.addView(panel);
            }
        } catch (Exception e) {
        }

    }
}
