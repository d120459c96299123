/*
 * Parses a task list reply into task entries for the result callback, and fails with no message
 * when there is no reply.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;

/** Parses the answer and, for a cached request, keeps it for the next start. */
class TaskListCallback extends ApiCallback<XmlDom> {
    /**
     * When true, each good reply's raw XML is written to ConfigPrefs under the key getTaskList,
     * replacing the last saved copy.
     */
    final boolean requestCache;
    final Context context;

    TaskListCallback(MobileApi.ResultCallback callback, boolean requestCache, Context context) {
        super(callback);
        this.requestCache = requestCache;
        this.context = context;
    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // This check comes before caching, so a null reply never overwrites the saved copy.
        if (dom == null) {
            fail(null);
            return;
        }
        if (requestCache) {
            ConfigPrefs.saveString(context, "getTaskList", dom.toString());
        }
        deliver(CircleXmlParser.parseTaskList(context, dom));
    }
}
