package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.view.CommonTabScrollView;

import java.util.ArrayList;

// The user's red packets: the received ones and the sent ones (which can be taken back), one tab each.
public class RedBagAboutPage extends BaseTileView {
    final ArrayList<CircleItemView> pages = new ArrayList<>();
    final View rootView;
    final CommonTabScrollView tabView;

    public RedBagAboutPage(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        rootView = View.inflate(context, R.layout.layout_common_tab, null);
        tabView = (CommonTabScrollView) rootView.findViewById(R.id.tabview);
        tabView.setTabs(new String[]{context.getString(R.string.redbag_recieved), context.getString(R.string.redbag_send)}, params.width);
        pages.add(new ReceivedRedBagView(context));
        pages.add(new SentRedBagView(context));
        ArrayList<View> views = new ArrayList<>();
        for (CircleItemView page : pages) {
            page.show2();
            views.add(page.getView5());
        }
        tabView.getPager().setAdapter(new MyPagerAdapter(views));
        addView(rootView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        rootView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
        tabView.setTabWidth(params.width);
    }

    @Override
    public void release() {
        super.release();
        for (CircleItemView page : pages) {
            page.release();
        }
    }
}
