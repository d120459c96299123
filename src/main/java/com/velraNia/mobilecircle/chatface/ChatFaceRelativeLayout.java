/*
 * Chat input bar that pairs a text field with a face picker panel. After inflation it takes the
 * page list held by the FaceManager singleton, builds one six-column GridView per page and shows
 * them in a ViewPager with an icon indicator. Tapping a cell appends that face to the input field
 * as an image span, or as its bracketed code when the image cannot be decoded. The face button
 * toggles the panel and tapping the input field closes it, with FaceStateListener told of each
 * change made by these taps. refreshFaces rebuilds the pages after the face list is reloaded.
 */
package com.velraNia.mobilecircle.chatface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.miraria.lib.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChatFaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private MyEditTextEx inputEdit;
    private IconPageIndicator indicator;
    private View facePanel;
    private ViewPager viewPager;
    private ArrayList<View> gridViews;
    /**
     * Same list object as FaceManager.pages, not a copy; loadFaceList clears and refills that list
     * in place, so refreshFaces sees a reload without fetching the list again.
     */
    private List<List<FaceItem>> faceGroups;
    private List<FaceAdapter> gridAdapters;
    private ChatViewPagerAdapter pagerAdapter;
    private FaceSelectListener selectListener;
    private Context context;
    private FaceStateListener stateListener;

    public ChatFaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ChatFaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatFaceRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here because the child views exist only once inflation is done; bindViews would get
        // nulls if called earlier.
        this.faceGroups = FaceManager.getInstance().pages;
        init();
    }

    private void init() {
        bindViews();
        buildGridViews();
        setupPager();
    }

    /**
     * Handles both views that bindViews registers this listener on, the face button and the input
     * field.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_face:
                // The listener is told before the visibility actually changes.
                if (this.facePanel.getVisibility() == View.VISIBLE) {
                    if (this.stateListener != null) {
                        this.stateListener.onPanelHidden();
                    }
                    this.facePanel.setVisibility(View.GONE);
                } else {
                    if (this.stateListener != null) {
                        this.stateListener.onPanelShown();
                    }
                    this.facePanel.setVisibility(View.VISIBLE);
                }
                break;

            // Tapping the input field only ever closes the panel, never opens it.
            case R.id.et_sendmessage:
                if (this.facePanel.getVisibility() == View.VISIBLE) {
                    if (this.stateListener != null) {
                        this.stateListener.onPanelHidden();
                    }
                    this.facePanel.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setStateListener(FaceStateListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    /**
     * Alias of setStateListener; both set the same field.
     */
    public void setInputHideListener(FaceStateListener listener) { setStateListener(listener); }

    // Closes the face panel, as when a reply input opens.
    public void hideFaceView() {
        // Unlike onClick, this does not notify stateListener. The null check covers calls made
        // before onFinishInflate has bound the views.
        if (this.facePanel != null) {
            this.facePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Both are aliases of hideFaceView.
     */
    public void hideFacePanel() { hideFaceView(); }
    public void reset() { hideFaceView(); }

    /**
     * Each id must exist in the inflated layout; a missing et_sendmessage or btn_face throws
     * NullPointerException when the listener is set on it.
     */
    private void bindViews() {
        this.viewPager = ((ViewPager) findViewById(R.id.vp_contains));
        this.inputEdit = ((MyEditTextEx) findViewById(R.id.et_sendmessage));
        this.indicator = ((IconPageIndicator) findViewById(R.id.iv_image));
        this.inputEdit.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        this.facePanel = findViewById(R.id.ll_facechoose);
    }

    /**
     * Starts from fresh lists on each call, so refreshFaces never keeps views from an earlier
     * build. With no pages both lists stay empty and the pager shows nothing.
     */
    private void buildGridViews() {
        this.gridViews = new ArrayList();
        this.gridAdapters = new ArrayList();
        if (this.faceGroups == null || this.faceGroups.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.faceGroups.size(); i++) {
            GridView gridView = new GridView(this.context);
            ArrayList facePgaes = new ArrayList();
            List itemD=(List)this.faceGroups.get(i);
            FaceAdapter adapter = new FaceAdapter(context, itemD);
            gridView.setAdapter(adapter);
            this.gridAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            // With FaceManager's default pageSize of 20, a page fills three full rows of six and
            // two cells of a fourth.
            gridView.setNumColumns(6);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setCacheColorHint(0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            gridView.setGravity(Gravity.CENTER);
            this.gridViews.add(gridView);
        }
    }

    /**
     * Must run after buildGridViews, since the adapter is given the gridViews list built there.
     */
    private void setupPager() {
        this.pagerAdapter = new ChatViewPagerAdapter(this.gridViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Opens on the second page; the pager clamps the index when there are fewer pages.
        this.viewPager.setCurrentItem(1);
        this.indicator.setViewPager(this.viewPager);
    }

    /**
     * Does nothing before onFinishInflate has created the adapter. Otherwise it rebuilds the grids
     * from faceGroups, hands the new list to the adapter and has the indicator redraw its icons.
     */
    public void refreshFaces() {
        if (this.pagerAdapter == null) {
            return;
        }
        buildGridViews();
        this.pagerAdapter.setViews(this.gridViews);
        this.indicator.notifyDataSetChanged();
    }

    /**
     * Each grid's adapter is a FaceAdapter, so its items are FaceItem. Faces with an empty code
     * are ignored; otherwise the select listener is told first, then the face is appended at the
     * end of the input text.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceItem item = (FaceItem)parent.getAdapter().getItem(position);

        if (TextUtils.isEmpty(item.getCharacter())) {
            return;
        }
        if (this.selectListener != null) {
            this.selectListener.onFaceSelected(item);
        }
        // buildImageSpan returns null when the image cannot be decoded; the character code is
        // appended as text then.
        SpannableString spannable = FaceManager.getInstance().buildImageSpan(this.context,
                item.getImagePath(), item.getCharacter());
        this.inputEdit.append(spannable != null ? spannable : item.getCharacter());
    }

    /**
     * Receives each face picked from the grid, before it is appended to the input.
     */
    public static abstract interface FaceSelectListener {
        public abstract void onFaceSelected(FaceItem faceItem);
    }

    /**
     * Told by onClick before the panel is shown or hidden.
     */
    public static abstract interface FaceStateListener {
        public abstract void onPanelShown();

        public abstract void onPanelHidden();
    }
}
