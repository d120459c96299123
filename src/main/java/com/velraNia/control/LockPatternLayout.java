/*
 * Shows either a pattern login or a two-pass pattern setup, depending on whether a non-empty
 * lock_key is stored in the lock preferences. In login mode, a pattern equal to the stored one
 * dispatches an empty event to listener; any other pattern shows an error. Setup mode is a step
 * machine driven by onPatternDetected and the two button listeners: 1 records, 2 reviews the first
 * pattern, 3 records again, 4 compares. updateUi renders the buttons and input for the current
 * step, so each step change is followed by a call to it.
 */
package com.velraNia.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LockPatternLayout extends AbsoluteLayout implements LockPatternView.OnPatternListener {

	private Context context;

	private boolean isSetup = false;
	private Button leftButton, rightButton;

	private LockPatternView patternView;
	private List<LockPatternView.Cell> loginPattern;

	/**
	 * Current setup step, 1 to 4; the button listeners both read and change it.
	 */
	int step;	//步骤

	//保存的锁屏手势
	List<LockPatternView.Cell> savedPattern;
	//验证是否匹配
	private boolean patternMatched = false;
	/**
	 * Receives an empty source on login or setup success, and "cancel" when setup is cancelled.
	 */
	EventPool.EventListener listener;

	public LockPatternLayout(Context context) {
		super(context);

		this.context = context;
		SharedPreferences sp = context.getSharedPreferences("lock", Context.MODE_PRIVATE);
		String lock_key = sp.getString("lock_key",null);

		//如果已设置过密码
		if ( lock_key != null  && ! "".equals(lock_key) ){
			isSetup = false;

			//载入登录视图
			View loginView = View.inflate(context, R.layout.activity_lock, null);
			// The buttons stay null in login mode, so updateUi applies only to setup mode.
			addView(loginView);

			//取得需要判断的密码
			loginPattern = LockPatternView.stringToPattern(lock_key);

			patternView = findViewById(R.id.lock_pattern);
			TextView titleTv = findViewById(R.id.tv_title);
			titleTv.setTextSize(Setting.fontSize(12));

			patternView.setOnPatternListener(this);
		}
		//如果没有设置过密码
		else{
			isSetup = true;

			//填充设置布局
			View setupView= View.inflate(context, R.layout.activity_lock_setup, null);
			addView(setupView);

			//获得相关视图
			patternView = findViewById(R.id.lock_pattern);
			patternView.setOnPatternListener(this);

			leftButton = findViewById(R.id.left_btn);
			TextView titleTv = findViewById(R.id.tv_title);
			rightButton = findViewById(R.id.right_btn);

			leftButton.setTextSize(Setting.fontSize(12));
			rightButton.setTextSize(Setting.fontSize(12));
			titleTv.setTextSize(Setting.fontSize(12));

			//Update button's Size
			ViewGroup.LayoutParams layoutParams = leftButton.getLayoutParams();
			// Both button heights are overridden with the app-wide Setting.buttonHeight.
			layoutParams.height = Setting.buttonHeight;
			leftButton.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams rightParams = rightButton.getLayoutParams();
			rightParams.height = Setting.buttonHeight;
			rightButton.setLayoutParams(rightParams);

			// Register callback
			leftButton.setOnClickListener(new LockSetupCancelListener(this));
			rightButton.setOnClickListener(new LockConfirmClickListener(this, context));

			//Initialize
			step = 1;
			// Step 1 clears any pattern and enables input for the first recording.
			updateUi();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	void updateUi() {
		switch (step) {
			case 1:
				leftButton.setText(R.string.cancel);
				rightButton.setVisibility(View.GONE);
				rightButton.setEnabled(false);

				// Step 1 forgets the first recording, so the next pattern is taken as a new first
				// attempt.
				savedPattern = null;
				patternMatched = false;
				patternView.clearPattern();
				patternView.enableInput();

				break;
			case 2:
				leftButton.setText(R.string.try_again);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(R.string.goon);
				rightButton.setEnabled(true);
				// Input is frozen while the first pattern is reviewed; Try again returns to step 1
				// and Continue moves to step 3.
				patternView.disableInput();

				break;
			case 3:
				leftButton.setText(R.string.cancel);
				rightButton.setText("");
				rightButton.setVisibility(View.GONE);
				rightButton.setEnabled(false);

				// savedPattern is kept, so the next detected pattern is compared against it.
				patternView.clearPattern();
				patternView.enableInput();

				break;
			case 4:
				leftButton.setText(R.string.cancel);
				// Only a match shows an enabled Confirm. A mismatch marks the pattern wrong and
				// keeps input open for another try against the same first recording.
				if (patternMatched) {
					rightButton.setText(R.string.confirmit);
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setEnabled(true);
					patternView.disableInput();
				} else {
					rightButton.setText("");
					rightButton.setVisibility(View.GONE);

					patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					patternView.enableInput();
					rightButton.setEnabled(false);
				}

				break;
		}
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {

		if (isSetup) {
			// Setup rejects patterns of fewer than 4 cells: a 3-cell pattern is marked wrong and
			// the step stays unchanged.
			if (pattern.size() < 4) {
				ToastUtils.showLongRes(R.string.lockpattern_recording_incorrect_too_short);

				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				return;
			}

			if (savedPattern == null) {

				// The pattern is copied into a new list, so the stored first pattern does not
				// depend on the list passed in.
				savedPattern = new ArrayList<>(pattern);

				step = 2;
				updateUi();

			} else {

				// List.equals compares element by element in order, so the same cells drawn in
				// another order count as a mismatch.
				if (savedPattern.equals(pattern))
					patternMatched = true;
				else
					patternMatched = false;

				step = 4;
				updateUi();
			}
		}
		else{
			//登陆验证成功
			if(pattern.equals(loginPattern)) {
				// 实例化EventPool对象
				EventPool eventPool = new EventPool();
				// 调用EventPool内部类EventDispatcher
				EventPool.EventDispatcher dispatcher = eventPool.new EventDispatcher();
				// 注册事件
				dispatcher.setListener(listener);
				// A correct login sends an empty source to listener through a new dispatcher.
				dispatcher.dispatch("");
			}
			//登陆验证失败
			else{
				// A wrong login pattern is shown in the wrong display mode together with an error
				// toast.
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				ToastUtils.showLongRes(R.string.lockpattern_error);
			}
		}
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
	}

	public void setListener(EventPool.EventListener listener) {
		this.listener = listener;
	}

}
