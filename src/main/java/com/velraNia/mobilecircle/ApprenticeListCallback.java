/*
 * Parses one page of the apprentice list response for InviteApprenticeView and merges it into the
 * owner's shared state. The XmlDom root supplies the coin tips text, the apprentice count and zero
 * or more Apprentice entries, which update the owner's fields and header text before the rows
 * reach owner.apprentices and the adapter. The owner sets pageIndex before calling
 * loadApprentices, and this callback reads it again to decide between replacing and appending; on
 * failure it rolls that index back.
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

class ApprenticeListCallback implements MobileApi.ResultCallback {
    final InviteApprenticeView owner;

    ApprenticeListCallback(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onObjectResult(Object object) {

        // The result is cast without a check, so any object other than an XmlDom would throw
        // ClassCastException here.
        XmlDom root = (XmlDom) object;
        ArrayList<Apprentice> tempList = new ArrayList<>();

        owner.coinTips = StringUtils2.nullToEmpty(root.text("TotayCoinTips"));
        owner.apprenticeCount = StringUtils2.nullToEmpty(root.text("ApprenticeCount"));
        // A missing ApprenticeList or Apprentice tag leaves tempList empty rather than failing.
        XmlDom apprenticeList = root.tag("ApprenticeList");

        if (apprenticeList != null) {
            List<XmlDom> listApprentice = apprenticeList.tags("Apprentice");

            if (listApprentice != null) {
                for (XmlDom xa : listApprentice) {

                    Apprentice apprentice = new Apprentice();
                    apprentice.setCoin(StringUtils2.nullToEmpty(xa.text("Coin")));
                    apprentice.setUserName(StringUtils2.nullToEmpty(xa
                            .text("UserName")));
                    apprentice.setUserNick(StringUtils2.nullToEmpty(xa
                            .text("UserNick")));
                    apprentice.setHeadUrl(StringUtils2.nullToEmpty(xa
                            .text("HeadUrl")));

                    tempList.add(apprentice);
                }
            }
        }

        // The header text is refreshed on every response, even an empty later page that returns
        // just below.
        owner.tvCoinTips.setText(owner.coinTips + "    " + owner.context.getString(R.string.apprentice_Count) + owner.apprenticeCount);

        // An empty later page returns without changes; an empty page 0 still clears the previous
        // rows.
        if (tempList.size() == 0 && owner.pageIndex != 0)
            return;
        // Page 0 replaces the list and any other page appends; for example, page 2 adds its rows
        // after those of pages 0 and 1.
        if (owner.pageIndex == 0) {
            if (owner.apprentices == null) {
                owner.apprentices = new ArrayList<>();
            } else {
                owner.apprentices.clear();
            }
        }

        owner.apprentices.addAll(tempList);
        owner.apprenticeAdapter.setApprentices(owner.apprentices, 1);

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onMessage(String message) {
        // The pull-to-refresh indicator is stopped only here, not in onObjectResult or onFailure.
        owner.apprenticeList.onRefreshComplete();
    }

    @Override
    public void onFailure(String error) {
        // A pull-up increments pageIndex before requesting, so a failed later page steps it back.
        // For example, a failed request for page 3 leaves pageIndex at 2, and the next pull-up
        // asks for page 3 again; page 0 is never decremented.
        if (owner.pageIndex != 0) {
            owner.pageIndex--;
        }
        ToastUtils.showLongRes(R.string.net_error);
    }
}
