/*
 * Handles the right button of the pattern setup screen. At step 2 it moves to step 3 to record the
 * pattern a second time; at step 4 it saves the confirmed pattern and reports completion.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;

class LockConfirmClickListener
		implements View.OnClickListener {
	final LockPatternLayout layout;
	final Context context;

	LockConfirmClickListener(LockPatternLayout layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (layout.step == 2) {
			layout.step = 3;
			layout.updateUi();
		} else if (layout.step == 4) {
			// Step 4 only reaches here after a match, because updateUi enables this button only
			// then. The pattern is stored under lock_key, which puts the layout into login mode
			// when it is next built.
			context.getSharedPreferences("lock", Context.MODE_PRIVATE).edit()
					.putString("lock_key", LockPatternView.patternToString(layout.savedPattern)).commit();
			Setting.showMessage(context, context.getString(R.string.gesture_setok));
			// 实例化EventPool对象
			EventPool eventPool = new EventPool();
			// 调用EventPool内部类EventDispatcher
			EventPool.EventDispatcher dispatcher = eventPool.new EventDispatcher();
			// 注册事件
			dispatcher.setListener(layout.listener);
			// An empty source tells the listener that setup finished, as opposed to "cancel".
			dispatcher.dispatch("");
		}
	}
}
