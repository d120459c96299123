/*
 * A tap only asks the Launcher for a search. startSearch then stores its arguments in the pending
 * fields and slides the bar up, and hide later passes those fields to launchSearch. searchActive
 * ties the steps together: hide launches only while it is set, and clearing it slides the bar back
 * only if it was set.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

// The desktop search bar: a tap starts a search; the bar slides up out of the way while the system search runs.
public class Search extends LinearLayout implements View.OnClickListener {
    private static final int ANIMATION_DURATION = 400;
    Animation currentAnimation;
    private Launcher launcher;
    private boolean searchActive;
    private String pendingQuery;
    private boolean pendingSelectQuery;
    private Bundle pendingAppData;
    private boolean pendingGlobal;

    public Search(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        if (launcher != null) {
            launcher.onSearchRequested();
        }
    }

    public void startSearch(String query, boolean selectQuery, Bundle appData, boolean global) {
        pendingQuery = query;
        pendingSelectQuery = selectQuery;
        pendingAppData = appData;
        pendingGlobal = global;
        searchActive = true;
        // getBottom is the bar's lower edge within its parent, so moving by minus that value puts
        // the whole bar above the parent's top; for example, a bottom of 120 moves the bar up 120
        // pixels.
        currentAnimation = new TranslateAnimation(0, 0, 0, -getBottom());
        currentAnimation.setDuration(ANIMATION_DURATION);
        currentAnimation.setAnimationListener(new SearchStartListener(this));
        startAnimation(currentAnimation);
    }

    /** Called near the end of the slide-up: hides the bar and hands the search to the system. */
    void hide() {
        setVisibility(INVISIBLE);
        // The launch is skipped if the Launcher is unset or searchActive was cleared before this
        // runs.
        if (launcher != null && searchActive) {
            launcher.launchSearch(pendingQuery, pendingSelectQuery, pendingAppData, pendingGlobal);
        }
    }

    /** Ending a search slides the bar back. */
    public void setSearchActive(boolean active) {
        // Only a change from true to false animates; any other call just stores the flag.
        if (searchActive && !active) {
            setVisibility(VISIBLE);
            currentAnimation = new TranslateAnimation(0, 0, -getBottom(), 0);
            currentAnimation.setDuration(ANIMATION_DURATION);
            currentAnimation.setAnimationListener(new SearchClearListener(this));
            startAnimation(currentAnimation);
        }
        searchActive = active;
    }

    public void setQuery(String query) {
        // Only the first TextView child gets the text; with no TextView child the call does
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(query);
                return;
            }
        }
    }
}
