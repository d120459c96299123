/*
 * Applies the result of a rank request to one of the two rank lists of the owning
 * WithdrawalsRankViewControl. onObjectResult reads an XmlDom holding a MyRank value and a RankList
 * of User entries, turns each user into an Apprentice and fills the matching list and adapter.
 * onFailure steps that list's page counter back and shows a network error toast. onMessage ends
 * pull-to-refresh on both list views.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Apprentice;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class RankCallback implements MobileApi.ResultCallback {
    final WithdrawalsRankViewControl owner;
    /**
     * 0 selects the A fields (pageA, myRankA, listA, adapterA); any other value selects the B
     * fields.
     */
    final int rankType;

    RankCallback(WithdrawalsRankViewControl owner, int rankType) {
        this.owner = owner;
        this.rankType = rankType;
    }

    @Override
    public void onMessage(String message) {
        // 完成刷新
        owner.listViewA.onRefreshComplete();
        // Both list views finish refreshing, whatever rankType is.
        owner.listViewB.onRefreshComplete();
    }

    @Override
    public void onFailure(String reason) {
        if (rankType == 0) {
            // Decrements without going below zero, e.g. a failure at pageA 2 leaves 1 and a
            // failure at 0 leaves 0.
            if (owner.pageA != 0) {
                owner.pageA--;
            }
        } else {
            if (owner.pageB != 0) {
                owner.pageB--;
            }
        }
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onResult(String result) {
        // no-op
    }

    @Override
    public void onObjectResult(Object result) {
        // Cast without a check, so the API must deliver an XmlDom to this method.
        XmlDom xmlDom = (XmlDom) result;
        if (rankType == 0) {
            owner.myRankA = StringUtils2.safeString(xmlDom.text("MyRank"));
        } else {
            owner.myRankB = StringUtils2.safeString(xmlDom.text("MyRank"));
        }
        // The label follows the visible tab, not rankType, so a result for the hidden tab still
        // redraws the label with the visible tab's stored rank.
        if (owner.tabIndex == 0) {
            owner.rankNoText.setText("NO:" + owner.myRankA);
            owner.rankHintText.setText(owner.context.getString(R.string.my_rank2));
        } else {
            owner.rankNoText.setText("NO:" + owner.myRankB);
            owner.rankHintText.setText(owner.context.getString(R.string.my_rank3));
        }

        XmlDom rankList = xmlDom.tag("RankList");
        Apprentice apprentice;
        // Each User tag becomes one Apprentice in document order; missing fields pass through
        // StringUtils2.safeString.
        ArrayList<Apprentice> apprentices = new ArrayList();
        if (rankList != null) {
            List<XmlDom> users = rankList.tags("User");
            if (users != null) {
                for (XmlDom user : users) {
                    apprentice = new Apprentice();
                    apprentice.setCoin(StringUtils2.safeString(user.text("Coin")));
                    apprentice.setUserName(StringUtils2.safeString(user.text("UserName")));
                    apprentice.setUserNick(StringUtils2.safeString(user.text("UserNick")));
                    apprentice.setHeadUrl(StringUtils2.safeString(user.text("HeadUrl")));
                    apprentices.add(apprentice);
                }
            }
        }

        // An empty page leaves the list and adapter untouched, so a page 0 reload with no users
        // keeps the old entries on screen.
        if (apprentices.size() == 0) return;

        if (rankType == 0) {
            // Page 0 starts the list over (creating it if needed); any later page appends to what
            // is already there.
            if (owner.pageA == 0) {  // first load
                if (owner.listA == null)
                    owner.listA = new ArrayList<Apprentice>();
                else
                    owner.listA.clear();
            }
            owner.listA.addAll(apprentices);
            // The whole accumulated list is handed to the adapter each time, not just the new
            // page.
            owner.adapterA.setApprentices(owner.listA, 2);
        } else {
            if (owner.pageB == 0) {
                if (owner.listB == null)
                    owner.listB = new ArrayList<Apprentice>();
                else
                    owner.listB.clear();
            }
            owner.listB.addAll(apprentices);
            owner.adapterB.setApprentices(owner.listB, 2);
        }

    }
}
