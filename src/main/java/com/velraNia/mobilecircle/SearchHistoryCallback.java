/*
 * Callback for the search history request: it rebuilds hotKeyLayout with one styled chip per
 * history record, each wired to HistoryItemClick, and chooses which panels are visible. Its
 * onMessage hook starts the hot news load when the user's MemberType is below 4. A null or empty
 * record list changes nothing, so the previous chips stay.
 */
package com.velraNia.mobilecircle;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;

import java.util.List;

class SearchHistoryCallback implements MobileApi.ResultCallback {
    final NewSearchCenter searchCenter;

    SearchHistoryCallback(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        // Unchecked cast: the result must be a List<String>, or this line throws
        // ClassCastException.
        List<String> records = (List<String>) result;
        if (searchCenter.rootView != null) {
            if (records != null && records.size() != 0) {
                // With no current keyword the history panel and its title show and the picker
                // hides; otherwise both hide and the picker shows only when hotKeywords has
                // entries.
                if (TextUtils.isEmpty(searchCenter.currentKeyword)) {
                    searchCenter.hotKeyLayout.setVisibility(View.VISIBLE);
                    searchCenter.hotKeyTitleLayout.setVisibility(View.VISIBLE);
                    searchCenter.horizontalPicker.setVisibility(View.GONE);
                } else {
                    searchCenter.hotKeyLayout.setVisibility(View.GONE);
                    searchCenter.hotKeyTitleLayout.setVisibility(View.GONE);
                    if (searchCenter.hotKeywords == null || searchCenter.hotKeywords.size() <= 0) {
                        searchCenter.horizontalPicker.setVisibility(View.GONE);
                    } else {
                        searchCenter.horizontalPicker.setVisibility(View.VISIBLE);
                    }
                }
                // Old chips are removed first, so repeated results do not pile up.
                searchCenter.hotKeyLayout.removeAllViews();
                for (int i = 0; i < records.size(); i++) {
                    TextView keyword = new FontedTextView(searchCenter.context);
                    keyword.setGravity(Gravity.CENTER);
                    keyword.setBackgroundResource(R.drawable.search_keyword_shape);
                    // The size goes through Setting.getFontSize with 12 as the base value.
                    keyword.setTextSize(Setting.getFontSize(12));
                    keyword.setTextColor(Color.parseColor("#333333"));
                    String name = records.get(i);
                    keyword.setText(name);
                    // Each chip gets its own listener carrying its record text.
                    keyword.setOnClickListener(new HistoryItemClick(this, name));
                    searchCenter.hotKeyLayout.addView(keyword);
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String message) {
        UserInfo userInfo = Setting.getUserInfo(searchCenter.context);
        // Hot news is loaded only when MemberType is below 4; other users get no hot news from
        // this path.
        if (userInfo.MemberType < 4) {
            searchCenter.loadHotNews();
        }
    }
}
