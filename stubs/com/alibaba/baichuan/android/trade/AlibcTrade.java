// Stand-in for the Taobao (Baichuan) SDK's trade pages: no Taobao service is reachable here, so opening
// a page fails as not authorised.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        // Opens no page, unlike the SDK: the callback gets onFailure(-1, ...) at once.
        callback.onFailure(-1, "not authorised");
        return -1;
    }
}
