/*
 * Translates between inner pager positions and the wrapped adapter's real positions, and forwards
 * every page call with the real index. With boundary caching on, the first and last real pages are
 * kept instead of destroyed, and instantiateItem hands the same object back for that inner
 * position.
 */
package com.miraria.control;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

// Wraps an adapter with one extra page at each end (the last page first, the first page last),
// so that LoopViewPager can scroll round.
class LoopPagerAdapterWrapper extends PagerAdapter {
    private final PagerAdapter adapter;
    /**
     * Inner position to page object held back by destroyItem while boundary caching is on.
     */
    private SparseArray<Object> toDestroy = new SparseArray<Object>();
    private boolean boundaryCaching;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        // A fresh map means pages held for the old data are never handed back.
        toDestroy = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        // An empty adapter has no real positions; returning 0 also avoids a modulo by zero.
        if (realCount == 0) {
            return 0;
        }
        // With 3 real pages, inner 0 gives -1 % 3 = -1, corrected to 2, the last page; inner 4
        // gives 0, as does inner 1.
        int realPosition = (position - 1) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        return getRealFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // One extra page before and one after the real ones; an empty adapter still reports 2.
        return adapter.getCount() + 2;
    }

    int getRealCount() {
        return adapter.getCount();
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        if (boundaryCaching) {
            // Looked up by inner position, so only the same inner slot gets its held page back.
            Object cached = toDestroy.get(position);
            if (cached != null) {
                toDestroy.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = toRealPosition(position);
        // Inner positions 1 and realCount are the real first and last pages; with caching on they
        // are kept rather than destroyed.
        if (boundaryCaching && (position == getRealFirstPosition() || position == getRealLastPosition())) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }
}
