package com.velraNia.control;

import android.app.Activity;
import android.content.Intent;

import com.miraria.control.EventPool;

class UriResultListener extends EventPool.EventListener {

	final CommonOpenUri activity;

    UriResultListener( CommonOpenUri activity, EventPool pool ) {

	    // The qualified super call is required because EventListener is an inner class of
	    // EventPool.
	    pool.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String res = e.getData().toString();

        // RESULT_OK with the data is set only when it contains cmd:Success. The activity
        // finishes either way.
        if (res.contains("cmd:Success")) {
            Intent data = new Intent();
            data.putExtra("res", res);
            activity.setResult(Activity.RESULT_OK, data);
        }

        activity.finish();
    }
}
