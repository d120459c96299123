/*
 * Adds no behaviour of its own: it is QQMessagePanel with the same constructor, reached under
 * another class name.
 */
package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

// The message management window the QQ menu opens: QQMessagePanel.
public class QQMsgManageWnd extends QQMessagePanel {
    public QQMsgManageWnd(Context context, AbsoluteLayout.LayoutParams params) {
        super(context, params);
    }
}
