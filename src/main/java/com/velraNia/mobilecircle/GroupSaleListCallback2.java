/*
 * Handles the response for the first-tab group sale list. It parses the response into the window's
 * groupSaleData, hands the rows to groupAdapter and advances groupPage. It then shows the tips
 * text with its digits highlighted. GroupSaleScrollListener reads the groupLoaded flag set here,
 * and GroupSaleRefreshListener resets the page counter.
 */
package com.velraNia.mobilecircle;

import android.text.Html;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.miraria.mobiletool.NetworkUtils;
import com.velraNia.newmobiletool.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupSaleListCallback2 implements NetworkUtils.Callback<String> {
    final NewGroupSaleWindow owner;

    GroupSaleListCallback2(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onSuccess(String result, String tag) {
        owner.groupSaleData = JsonParser.fromJson(GroupSaleList.class, result);
        if (owner.groupSaleData != null && owner.groupSaleData.getGroupInfoList() != null) {
            // The second argument is true only for the first page: groupPage is still 0 here
            // because it is incremented afterwards.
            owner.groupAdapter.setData(owner.groupSaleData.getGroupInfoList(), owner.groupPage == 0);
            // Twenty or more rows count as a full page, so the scroll listener may request
            // another; a shorter page stops further paging.
            owner.groupLoaded = owner.groupSaleData.getGroupInfoList().size() >= 20;
            owner.groupPage++;
            String tips = owner.groupSaleData.getTips();
            // Highlight the digits contained in the tips text
            Pattern p = Pattern.compile("[^0-9]");
            // Example: in "Only 3 left" a non-digit is found and replaceAll leaves "3", which is
            // then wrapped in bold, large font markup. Digits in separate runs join into a string
            // that tips does not contain, so nothing gets wrapped.
            Matcher m = p.matcher(tips);
            if (m.find()) {
                String number = m.replaceAll("");
                tips = tips.replace(number, "<font color= '#f6344c'><big><b>" + number +
                        "</b></big></font>");
            }

            owner.tipsView.setText(Html.fromHtml(tips));
        }
    }

    @Override
    public void onError(String msg) {
        owner.groupRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum fail, String result, String tag) {

    }
}
