/*
 * Receives the group-sale list and shows it in a GroupSaleView. The first non-empty response
 * creates the scroller, schedules it on a new Timer and attaches the view to its container; later
 * responses only replace the adapter data. Each handled response also sets the tips text with its
 * digits enlarged. Responses that arrive after destroy(), or that hold no items, change nothing.
 */
package com.velraNia.mobilecircle;

import android.text.Html;
import android.view.ViewGroup;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupSaleLoadCallback implements NetworkUtils.RequestCallback<String> {
    final GroupSaleView view;

    GroupSaleLoadCallback(GroupSaleView groupSaleView) {
        this.view = groupSaleView;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String text, String tips) {
        // destroy() sets this flag and loadGroupSales() clears it, so a response that arrives late
        // cannot rebuild a view that was torn down.
        if (!this.view.destroyed) {
            GroupSaleList groupSaleList = JsonParser.parse(GroupSaleList.class, text);
            if (groupSaleList == null || groupSaleList.getGroupInfoList() == null || groupSaleList.getGroupInfoList().size() <= 0) {
                return;
            }
            if (this.view.scroller == null) {
                this.view.scrollTimer = new Timer();
                this.view.scroller = this.view.new GroupSaleScroller(this.view.context, this.view, this.view.listView, groupSaleList.getGroupInfoList());
                // The first tick comes after 4000 ms and then one every 4000 ms, and each tick
                // scrolls one row.
                this.view.scrollTimer.schedule(this.view.scroller, 4000, 4000);
                // This check stops the view from being added a second time, because Android throws
                // when a view that already has a parent is added.
                if (this.view.view.getParent() == null) {
                    this.view.container.addView(this.view.view, ViewGroup.LayoutParams.MATCH_PARENT, this.view.context.getResources().getDimensionPixelSize(R.dimen.scroll_groupsale_height));
                }
            } else {
                this.view.scroller.updateData(groupSaleList.getGroupInfoList());
            }
            // highlight the digits contained in the tips
            tips = groupSaleList.getTips();
            // The pattern matches any non-digit, so removing every match gathers the digits in
            // order: "Join 3 more" gives "3", and that substring is wrapped in big, bold, colored
            // markup.
            Matcher matcher = Pattern.compile("[^0-9]").matcher(tips);
            if (matcher.find()) {
                String digit = matcher.replaceAll("");
                text = digit.isEmpty() ? tips : tips.replace(digit, "<font color= '#f6344c'><big><b>" + digit + "</b></big></font>");
            } else {
                text = tips;
            }
            this.view.tipsView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
    }

    @Override
    public void onFinish(String url) {
    }
}
