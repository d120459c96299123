/*
 * PresenterActivity calls each of these next to the matching super call, but it never calls
 * onCreate itself.
 */
package com.lornelia.base;

import android.os.Bundle;

// Activity lifecycle calls that an activity hands on to its presenter.
public interface IActivityPresenter {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onStop();

    void onDestory();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
