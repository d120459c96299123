package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

// The friend finder opened with no keyword, which lists the users the server suggests.
public class SuggestFriendWnd extends QqFriendSearchWnd {
    public SuggestFriendWnd(Context context, AbsoluteLayout.LayoutParams params) {
        super(context, "", params);
    }
}
