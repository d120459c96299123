/*
 * Handles the left button of the setup screen. At step 2 it acts as Try again and returns to step
 * 1; at steps 1, 3 and 4 it dispatches "cancel" to the layout's listener.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class LockSetupCancelListener
		implements View.OnClickListener {
	final LockPatternLayout layout;

	LockSetupCancelListener(LockPatternLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		// Any other step value does nothing.
		if (layout.step != 1 && layout.step != 3 && layout.step != 4) {
			if (layout.step == 2) {
				layout.step = 1;
				layout.updateUi();
			}
		} else {
			// 实例化EventPool对象
			EventPool eventPool = new EventPool();
			// 调用EventPool内部类EventDispatcher
			EventPool.EventDispatcher dispatcher = eventPool.new EventDispatcher();
			// 注册事件
			dispatcher.setListener(layout.listener);
			dispatcher.dispatch("cancel");
		}
	}
}
