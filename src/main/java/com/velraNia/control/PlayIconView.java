/*
 * Shows a fixed free-play icon and maps swipes to actions. Swiping down launches the cloud PC
 * product for logged-in users and shows login tips for everyone else, and swiping up shows a
 * deletion hint toast. The constructor builds the image, then calls refreshIcon and onSwipeRight
 * so the view starts in the same state a swipe would leave it in.
 */
package com.velraNia.control;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.SwipeCallbacks;
import com.miraria.mobiletool.ToastUtils;

/**
 * 免费玩图标视图
 */
public class PlayIconView extends AbsoluteLayout implements SwipeCallbacks {
    private ImageView iconView;
    private Context context;
    private AbsoluteLayout.LayoutParams layoutParams;

    public PlayIconView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        // Both fields must be set before initIcon, because it reads them to build and size the
        // image.
        this.context=context;
        this.layoutParams=layoutParams;
        setLayoutParams(layoutParams);
        initIcon();
        refreshIcon();
        onSwipeRight();// 以便于设置边活层透明度与颜色处理
    }

    private void initIcon() {
        iconView =new ImageView(context);
        iconView.setImageResource(R.drawable.icon_dl_free_play);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The layout width is used for both sides, so the icon is square whatever the given
        // height.
        JsonParser.setViewSize(iconView,layoutParams.width, layoutParams.width);
        addView(iconView);
    }

    /**
     * 刷新图标
     */
    private void refreshIcon() {

    }

    @Override
    public void onSwipeLeft() {
        refreshIcon();
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeUp() {
        //点击删除图标
        ToastUtils.showShort(context.getString(R.string.recycle_delete_icon));
    }

    @Override
    public void onSwipeDown() {
    	//未登录时提示登录，否则启动
    	if(!Setting.isLoggedIn()){
    		ToolHelper.showLoginTips(context);
    		// Returning here keeps the launch from running without a login.
    		return;
    	}
    	CloudPcHelper.launchCloudPcForProduct(context, 2, "");
    }

}
