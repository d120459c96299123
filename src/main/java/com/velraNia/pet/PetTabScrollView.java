/*
 * Tab bar above a RuleViewPager. setTabs builds one clickable TextView per title, each as wide as
 * viewWidth divided by the title count, and sizes the moving indicator to that same width. A tab
 * click, and setTabs itself, calls selectTab. selectTab colors the chosen title red and the rest
 * grey, moves the pager, and schedules scrollTask on the Launcher handler. updateIndicator shifts
 * the indicator by the pager's current item times tabWidth. setOnTabSelectedListener only stores
 * its argument in the package field listener.
 */
package com.velraNia.pet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.RuleViewPager;

import java.util.ArrayList;

public class PetTabScrollView extends LinearLayout implements View.OnClickListener {
	private String[] tabTitles;
	private FrameLayout rootView;
	private View divider;
	private LinearLayout tabContainer;
	private RuleViewPager pager;
	private LayoutInflater inflater;
	int selectedIndex;
	private ArrayList<TextView> tabViews;
	LinearLayout movingIndicator;
	/**
	 * Static, so every instance shares it, and each setTabs call overwrites it with its own title
	 * count.
	 */
	private static int tabCount = 3;
	private RelativeLayout topBar;
	private ImageView movingImage;
	int tabWidth;
	private Context context;
	OnTabSelectedListener listener;

	public interface OnTabSelectedListener {
		public void onTabSelected(int page);
	}

	public PetTabScrollView(Context context) {
		super(context, null);
		this.context = context;
		init();
	}

	/**
	 * Index that setTabs selects after rebuilding the titles; it starts at 0.
	 */
	int initialIndex = 0;

	public PetTabScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		initViews();
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	public void updateIndicator() {
		// With tabWidth 240 and pager item 2, the indicator moves 480 pixels right of its starting
		// position.
		ViewCompat.setTranslationX(movingIndicator, pager.getCurrentItem()
				* tabWidth);
	}

	private void initViews() {
		super.onFinishInflate();
		rootView = (FrameLayout) inflater
				.inflate(R.layout.pet_tab_view, this, false);
		pager = (RuleViewPager) rootView.findViewById(R.id.pager);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_main);
		divider = rootView.findViewById(R.id.line);
		topBar = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		JsonParser.setViewSize(topBar, -1, Setting.tabBarHeight);

		movingImage = (ImageView) rootView.findViewById(R.id.moveing_image);
		JsonParser.setViewSize(movingImage, Setting.dpToPx(55), Setting.indicatorHeight);

		// The pager fills the frame from the top, leaving tabBarHeight free at the bottom.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pager
				.getLayoutParams();
		lp.gravity = Gravity.TOP;
		lp.bottomMargin = Setting.tabBarHeight;
		lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
		pager.setLayoutParams(lp);
		pager.clearAnimation();
		pager.setOnPageChangeListener(new PageChangeListener(this));
		this.addView(rootView);

		// Raises the divider above its earlier siblings so the views added before it don't cover
		// it.
		divider.bringToFront();
		super.onFinishInflate();
	}

	public RuleViewPager getPager() {
		return pager;
	}

	public void setTabs(final String[] titles, int viewWidth) {
		tabCount = titles.length;
		// Integer division: 720 with 3 titles gives 240, while 1000 with 3 gives 333 and leaves 1
		// pixel unused. An empty titles array divides by zero and throws ArithmeticException.
		tabWidth = viewWidth / tabCount;

		if (movingIndicator == null)
			movingIndicator = (LinearLayout) rootView
					.findViewById(R.id.rl_moveing_image);
		RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) movingIndicator
				.getLayoutParams();
		indicatorParams.width = tabWidth;
		indicatorParams.height = Setting.dpToPx(3);
		indicatorParams.setMargins(0, 0, 0, 0);
		movingIndicator.setLayoutParams(indicatorParams);

		// Clearing old children lets setTabs run again without duplicating tabs.
		if (tabContainer.getChildCount() > 0) {
			tabContainer.removeAllViews();
		}

		tabTitles = titles;
		tabViews = new ArrayList<TextView>();
		for (int i = 0; i < titles.length; i++) {
			TextView textView = (TextView) View.inflate(context,
					R.layout.textview, null);
			textView.setText(titles[i]);
			textView.setWidth(tabWidth);
			textView.setGravity(Gravity.CENTER);
			// The view id is the tab index, which onClick passes straight to selectTab.
			textView.setId(i);
			textView.setOnClickListener(this);


			// Every tab except the last gets a divider drawable on its right edge.
			if (i != titles.length - 1) {
				Drawable rightDrawable = JsonParser.getScaledDrawable(getContext(),
						R.drawable.bg_line_normal, Setting.dividerWidth, Setting.tabBarHeight);
				textView.setCompoundDrawables(null, null, rightDrawable, null);
			}
			textView.setTextSize(Setting.scaleTextSize(16));
			tabViews.add(textView);

			tabContainer.addView(textView);
		}

		selectTab(initialIndex);
	}

	@Override
	public void onClick(View view) {
		selectTab(view.getId());
	}

	@SuppressLint("ResourceAsColor")
	protected void selectTab(int index) {
		if (tabTitles != null) {
			for (int i = 0; i < tabTitles.length; i++) {
				if (index == i) {
					tabViews.get(index).setTextColor(
							this.context.getResources().getColor(R.color.red));
					pager.setCurrentItem(i);
				} else {
					tabViews.get(i).setTextColor(
							Color.parseColor("#666666"));
				}
			}
		}

		selectedIndex = index;
		// Cancelling first means rapid selections leave only one scrollTask queued, for the last
		// index chosen.
		Launcher.fromContext(getContext()).getHandler()
				.removeCallbacks(scrollTask);
		// The first selection posts the task right away, and later selections wait 400 ms.
		if (firstSelection) {
			firstSelection = false;
			Launcher.fromContext(getContext()).getHandler().post(scrollTask);
		} else {
			Launcher.fromContext(getContext()).getHandler()
					.postDelayed(scrollTask, 400);
		}
	}

	private boolean firstSelection = true;

	/**
	 * A single Runnable instance per view, so removeCallbacks can find and cancel it.
	 */
	Runnable scrollTask = new DelayedSelectTask(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any queued scrollTask so it cannot run after the view has left the window.
		Launcher.fromContext(getContext()).getHandler()
				.removeCallbacks(scrollTask);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

}
