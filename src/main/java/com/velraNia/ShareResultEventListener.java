/*
 * Handles the result of a send request delivered through an EventPool. It parses the event data as
 * XML and shows the owner's success message when the success element reads "1". It then finishes
 * the owner's activity whatever the outcome.
 */
package com.velraNia;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

/** 发送结果事件监听，服务端返回的 success 为 1 时提示成功，随后关闭界面 */
class ShareResultEventListener extends EventPool.EventListener
{
    final ShareActionListener owner;

    ShareResultEventListener(ShareActionListener shareActionListener,
            EventPool eventPool)
    {
        // eventPool.super() binds this inner-class listener to the given pool instance.
        eventPool.super();
        this.owner = shareActionListener;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event)
    {
        String success = event.getData().toString();
        if (!TextUtils.isEmpty(success))
        {
            try
            {
                XmlDom xml = new XmlDom(success);
                String successFlag = xml.text("success");
                // Only the exact text "1" counts as success; for example, "0" or "true" show
                // nothing.
                if (StringUtils2.nullToEmpty(successFlag).equals("1"))
                {
                    ToastUtils
                            .showLongRes(this.owner.owner.successMsgRes);
                }

            }
            catch (Exception e)
            {
                // A parse failure is only printed, and the activity still closes below.
                e.printStackTrace();
            }
        }

        // This also runs for empty data, so the screen closes even when the response is blank.
        this.owner.owner.activity.finish();
    }
}
