/*
 * When Setting.memberExpireDate returns true, the page shows its confirm dialog with the
 * theme-making text and type 2; otherwise a login tip is shown.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

/** To rise in the theme ranking: offers to make a theme (confirm type 2). */
class ThemePromoteClickListener implements View.OnClickListener {
    final RankPageView page;

    ThemePromoteClickListener(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            page.showConfirmDialog(page.context.getString(R.string.theme_make), 2);
        } else {
            ToolHelper.showLoginTips(page.context);
        }
    }
}
