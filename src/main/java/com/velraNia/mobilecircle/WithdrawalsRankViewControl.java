/*
 * Builds, in code, a vertical layout with a header row for the user's rank, two equal-width tab
 * labels and two pull-to-refresh lists below them, each list backed by its own ApprenticeAdapter.
 * A tab click calls selectTab, which shows that tab's list, hides the other one and rewrites the
 * header from the matching myRank string. Pulling a list down or up goes through loadPage.
 * loadPage moves that tab's page counter and asks MobileApi.fetchCoinRank for the page, passing a
 * RankCallback that holds this view and the tab's range. Each tab keeps its own list, rank text
 * and page counter, picked by range 0 or 1.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.ApprenticeAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Apprentice;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The coin ranking of the make-money page in two tabs (range 0 and range 1), each a list that
 * loads its next page when pulled up; the user's own place is shown on top.
 */
public class WithdrawalsRankViewControl extends BaseTileView {
    private static final int PAGE_SIZE = 20;

    final Context context;
    final PullToRefreshListView listViewA;
    final PullToRefreshListView listViewB;
    final ApprenticeAdapter adapterA;
    final ApprenticeAdapter adapterB;
    final TextView rankNoText;
    final TextView rankHintText;
    /**
     * A null list marks a tab that has not been loaded yet; selectTab starts a load only for a tab
     * whose list is still null.
     */
    ArrayList<Apprentice> listA;
    ArrayList<Apprentice> listB;
    /**
     * These stay empty until a rank is known, so until then the header reads just "NO:".
     */
    String myRankA = "";
    String myRankB = "";
    int pageA;
    int pageB;
    int tabIndex;

    public WithdrawalsRankViewControl(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mine = new LinearLayout(context);
        mine.setGravity(Gravity.CENTER_VERTICAL);
        mine.setPadding(Setting.dip(12), Setting.dip(8), Setting.dip(12), Setting.dip(8));
        rankHintText = new TextView(context);
        rankNoText = new TextView(context);
        rankNoText.setPadding(Setting.dip(8), 0, 0, 0);
        mine.addView(rankHintText);
        mine.addView(rankNoText);
        root.addView(mine);

        LinearLayout tabs = new LinearLayout(context);
        TextView tabA = tab(R.string.today, 0);
        TextView tabB = tab(R.string.all, 1);
        tabs.addView(tabA, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(tabB, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);

        adapterA = new ApprenticeAdapter(context);
        adapterB = new ApprenticeAdapter(context);
        listViewA = list(adapterA, 0);
        listViewB = list(adapterB, 1);
        // Both lists take weight 1 with zero height. Because selectTab sets one of them GONE, the
        // visible list gets all the space left below the tabs.
        root.addView(listViewA, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(listViewB, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addView(root, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        // This call has to come last, because selectTab touches both lists and both header texts,
        // which must already exist.
        selectTab(0);
    }

    private TextView tab(int title, int index) {
        TextView tab = new TextView(context);
        tab.setText(context.getString(title));
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, Setting.dip(8), 0, Setting.dip(8));
        tab.setOnClickListener(v -> selectTab(index));
        return tab;
    }

    private PullToRefreshListView list(ApprenticeAdapter adapter, int rankType) {
        // Mode BOTH lets a list be pulled down to reload from page 0 and pulled up for the next
        // page.
        PullToRefreshListView list = new PullToRefreshListView(context, PullToRefreshBase.Mode.BOTH);
        list.getRefreshableView().setAdapter(adapter);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(rankType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(rankType, false);
            }
        });
        return list;
    }

    /** Shows one tab's list; a tab is loaded the first time it shows. */
    void selectTab(int index) {
        tabIndex = index;
        listViewA.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        listViewB.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        rankNoText.setText("NO:" + (index == 0 ? myRankA : myRankB));
        rankHintText.setText(context.getString(index == 0 ? R.string.my_rank2 : R.string.my_rank3));
        if ((index == 0 ? listA : listB) == null) {
            loadPage(index, true);
        }
    }

    /** fromStart asks for the first page again, otherwise the next one. */
    void loadPage(int rankType, boolean fromStart) {
        int page;
        if (rankType == 0) {
            // A pull-down resets the counter to page 0 and a pull-up adds one: from page 2, a
            // pull-up asks for page 3 with PAGE_SIZE 20 rows. The counter moves before the request
            // is sent.
            pageA = fromStart ? 0 : pageA + 1;
            page = pageA;
        } else {
            pageB = fromStart ? 0 : pageB + 1;
            page = pageB;
        }
        MobileApi.fetchCoinRank(context, rankType, page, PAGE_SIZE, new RankCallback(this, rankType));
    }
}
