/*
 * Puts up a full-screen white layout that stays invisible, so the activity shows nothing. The
 * resumed flag tracks resumes: the first onResume only sets it, and the next onResume routes
 * through exitIfResumedTwice, which sees it already set and finishes the activity.
 */
package com.velraNia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class RSplashActivity extends Activity {

    public static String launchNote = "";
    public boolean resumed = false;

    public RSplashActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rootView = new RelativeLayout(this);
        rootView.setBackgroundColor(Color.WHITE);
        // Hidden from the start; nothing in this class ever makes it visible.
        rootView.setVisibility(View.INVISIBLE);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        this.setContentView(rootView);
    }

    private void exitIfResumedTwice() {
        if (resumed) {
            finish();
        } else {
            resumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the flag is still false, so this branch runs only from the second
        // resume on, and that is when the activity closes.
        if (resumed) {
            exitIfResumedTwice();
        }
        resumed = true;
    }

}
