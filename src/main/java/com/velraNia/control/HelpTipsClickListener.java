package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

/**
 * 帮助按钮监听器
 * 1.显示帮助文字
 * 2.隐藏帮助按钮
 */
class HelpTipsClickListener
		implements View.OnClickListener {
	final FloatStartMenuLayout layout;

	HelpTipsClickListener(FloatStartMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		ToastUtils.showLongRes(R.string.FloatHelpTips);
		// The tip is hidden before toggle() saves the flag, so the toggle opens the bar.
		this.layout.tipsImage.setVisibility(View.GONE);
		this.layout.toggle();
	}
}
