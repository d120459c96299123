/*
 * Network callback that turns the server's NewConfig text into the ordercolumn, ordertime and
 * ordertype settings, subscribing to the matching news columns. Every choice is a substring test
 * on that text, so a name counts wherever it appears in it. When NewConfig is empty, fixed
 * defaults are written instead: all three times, type desk, and columns top and shehui, which are
 * subscribed.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

import java.util.List;

class NewConfigCallback implements NetworkUtils.Callback2<XmlDom> {
    final Context context;
    final Launcher launcher;

    NewConfigCallback(Launcher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    public void onError(NetworkUtils.NetworkFialEnum type, String msg, String code) {
    }

    public void onSuccess(XmlDom xml, String msg) {
        XmlDom newNode = xml.tag("NewConfig");
        String str = "";
        StringBuffer stringbuffer = new StringBuffer();
        if (!TextUtils.isEmpty(newNode.text())) {
            String newconfig = newNode.text();
            // Each NewsColumn whose NewsCode occurs in NewConfig is subscribed and appended with a
            // trailing semicolon. For example, codes top and tech give "top;tech;".
            List<XmlDom> coloumTags = xml.tags("NewsColumn");
            String items = str;
            for (int i = 0; i < coloumTags.size(); i++) {
                String code = coloumTags.get(i).text("NewsCode");
                if (newconfig.contains(code)) {
                    items = (items + code) + ";";
                    JsonParser.subscribeColumn(this.context, code);
                }
            }
            // When no code matched, ordercolumn keeps its earlier value.
            if (!items.equals("")) {
                Setting.setConfig(this.context, "ordercolumn", items);
            }
            // Times are appended in the fixed order morning, noon, night, whatever their order in
            // NewConfig.
            if (newconfig.contains("morning")) {
                stringbuffer.append("morning");
                stringbuffer.append(";");
            }
            if (newconfig.contains("noon")) {
                stringbuffer.append("noon");
                stringbuffer.append(";");
            }
            if (newconfig.contains("night")) {
                stringbuffer.append("night");
                stringbuffer.append(";");
            }
            // ordertime is written even when empty, which replaces any earlier value.
            Setting.setConfig(this.context, "ordertime", stringbuffer.toString());
            // Only one type is stored: desk beats system, and system beats appclose. When none is
            // present, ordertype is left unchanged.
            if (newconfig.contains("desk")) {
                Setting.setConfig(this.context, "ordertype", "desk");
            } else if (newconfig.contains("system")) {
                Setting.setConfig(this.context, "ordertype", "system");
            } else if (newconfig.contains("appclose")) {
                Setting.setConfig(this.context, "ordertype", "appclose");
            }
        } else {
            Setting.setConfig(this.context, "ordertime", "morning;noon;night");
            Setting.setConfig(this.context, "ordertype", "desk");
            Setting.setConfig(this.context, "ordercolumn", "top;shehui");
            JsonParser.subscribeColumn(this.context, "top");
            JsonParser.subscribeColumn(this.context, "shehui");
        }
    }

    public void onStart(String code) {
    }

    public void onFinish(String code) {
    }
}
