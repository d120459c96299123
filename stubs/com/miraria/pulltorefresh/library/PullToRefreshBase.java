// Stand-in for the PullToRefresh library's base view (the library is not served here). It wraps
// a scrolling view: pulling past the header (or footer) and letting go refreshes, and the refresh
// listener hears it; onRefreshComplete hides the header again.
package com.miraria.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miraria.pulltorefresh.library.loading.LoadingLayout;
import com.miraria.pulltorefresh.library.loading.RotateLoadingLayout;
import com.velraNia.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum AnimationStyle { ROTATE, FLIP }

    enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnSimpleRefreshListener<V extends View> extends OnRefreshListener<V> {
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onLastItemVisible() {
        }
    }

    private static final float FRICTION = 2.0f;
    private static final int LOADING_HEIGHT_DP = 64;

    protected T mRefreshableView;
    private FrameLayout wrapper;
    private LoadingLayout header, footer;
    private Mode mode = Mode.PULL_FROM_START, currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private int touchSlop, loadingHeight;
    private float initialY, lastY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // animStyle is ignored, so FLIP still gets rotating loading layouts here; the library
        // builds flip layouts for FLIP.
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) (LOADING_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // ptrMode from XML is never read here, so the mode stays PULL_FROM_START unless set in
        // code; the library takes its mode from that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mRefreshableView = createRefreshableView(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        header = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footer = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected void handleStyledAttributes(TypedArray attrs) {
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        // Neither setter clears the other listener here, unlike the library, so an
        // OnRefreshListener set earlier hides an OnRefreshListener2 set later.
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        // Always false in this stub; the library returns true by default wherever the refreshable
        // view allows over-scroll.
        return false;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) header.setLastUpdatedLabel(label);
                if (includeEnd) footer.setLastUpdatedLabel(label);
            }
        };
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setRefreshing() {
        // There is no isRefreshing check here, so a call while refreshing reaches the listener
        // again; the library ignores it then.
        setState(State.REFRESHING);
    }

    protected void updateUIForMode() {
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        header.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : INVISIBLE);
        footer.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : INVISIBLE);
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    protected void onPullToRefresh() {
        loading().pullToRefresh();
    }

    protected void onReleaseToRefresh() {
        loading().releaseToRefresh();
    }

    protected void onRefreshing(boolean doScroll) {
        loading().refreshing();
        if (doScroll) {
            scrollTo(0, currentMode == Mode.PULL_FROM_END ? loadingHeight : -loadingHeight);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) onRefreshListener2.onPullUpToRefresh(this);
            else onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    protected void onReset() {
        dragging = false;
        header.reset();
        footer.reset();
        // Jumps back at once; the library scrolls back smoothly.
        scrollTo(0, 0);
    }

    private LoadingLayout loading() {
        return currentMode == Mode.PULL_FROM_END ? footer : header;
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET: onReset(); break;
            case PULL_TO_REFRESH: onPullToRefresh(); break;
            case RELEASE_TO_REFRESH: onReleaseToRefresh(); break;
            case REFRESHING: onRefreshing(true); break;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - lastY;
                // Only the vertical distance counts here; the library by default also needs it to
                // exceed the horizontal distance before a pull starts.
                if (Math.abs(diff) > touchSlop) {
                    if (diff > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        dragging = true;
                    } else if (diff < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        dragging = true;
                    }
                    lastY = event.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = event.getY();
                    pull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Refreshes even with no listener set, staying so until onRefreshComplete; the
                    // library resets instead when neither listener is set.
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
        }
        return false;
    }

    private void pull() {
        int scroll = currentMode == Mode.PULL_FROM_END
                ? Math.round(Math.max(initialY - lastY, 0) / FRICTION)
                : Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        scrollTo(0, scroll);
        float scale = Math.abs(scroll) / (float) loadingHeight;
        loading().onPull(scale);
        if (state != State.PULL_TO_REFRESH && scale < 1f) {
            setState(State.PULL_TO_REFRESH);
        } else if (state == State.PULL_TO_REFRESH && scale >= 1f) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }
}
