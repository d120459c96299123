/*
 * Handles filter menu choices for CircleFilterPanel. Each known event name maps to a filter
 * position, which is stored on the panel, saved under mobilecirclePosition and shown through
 * showPanel. Choosing the position already shown returns early, so the page is not rebuilt.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;

class FilterMenuListener extends EventPool.EventListener {
    final CircleFilterPanel panel;

    // 筛选菜单面板的事件回调
    @Override
    public void onOperate(EventPool.OperateEvent caller) {
        String strMethodName = caller.getName().toString();

        if (strMethodName.equals("mobilecircle_all")) {
            if(this.panel.filterPosition == 1)
                return;
            this.panel.filterPosition = 1;
            // The preference is saved before showPanel, so initContent restores this choice when
            // the panel is created again.
            ConfigPrefs.saveString(this.panel.context, "mobilecirclePosition", "1");
            this.panel.showPanel(1);
        } else if (strMethodName.equals("mobilecircle_my")) {
            // 我的行为
            if (Setting.memberExpireDate()) {
                if (this.panel.filterPosition == 2) {
                    return;
                }
                this.panel.filterPosition = 2;
                ConfigPrefs.saveString(this.panel.context, "mobilecirclePosition", "2");
                this.panel.showPanel(2);
            } else {
                // Without a valid membership the position stays unchanged. Only the my and
                // about-me filters check membership; all and media do not.
                ToolHelper.showLoginTips(this.panel.context);
            }
        } else if (strMethodName.equals("mobilecircle_article_ofme")) {
            // 关于我的 4
            if (Setting.memberExpireDate()) {
                if (this.panel.filterPosition == 4) {
                    return;
                }
                this.panel.filterPosition = 4;
                ConfigPrefs.saveString(this.panel.context, "mobilecirclePosition", "4");
                this.panel.showPanel(4);
            } else {
                ToolHelper.showLoginTips(this.panel.context);
            }
        } else if (strMethodName.equals("mobilecircle_media")) {
            if (this.panel.filterPosition == 5) {
                return;
            }
            this.panel.filterPosition = 5;
            ConfigPrefs.saveString(this.panel.context, "mobilecirclePosition", "5");
            this.panel.showPanel(5);
        }

    }

    FilterMenuListener(CircleFilterPanel panel, EventPool pool) {
        // EventListener is an inner class of EventPool, so its superclass constructor is called
        // through the pool instance.
        pool.super();
        this.panel = panel;
    }

}
