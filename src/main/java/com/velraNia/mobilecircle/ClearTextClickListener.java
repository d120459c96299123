/*
 * Dialog click handler that, whichever button was pressed, empties the publishing view's videoPath
 * and then calls its close().
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ClearTextClickListener implements DialogInterface.OnClickListener
{
    final VideoPublishView vv;

    ClearTextClickListener(VideoPublishView view)
    {
        this.vv = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.vv.videoPath = "";
        this.vv.close();
    }
}
