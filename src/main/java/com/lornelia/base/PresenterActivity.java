/*
 * Subclasses must assign presenter before onStart, because every override here calls it without a
 * null check.
 */
package com.lornelia.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

// An activity that hands its lifecycle on to the presenter its onCreate makes.
public abstract class PresenterActivity<P extends IActivityPresenter> extends FragmentActivity {
    protected P presenter;

    /**
     * Presenter calls run after super for start, stop, save and restore, and before super for
     * pause and destroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same Bundle after the activity's own state has been saved.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }
}
