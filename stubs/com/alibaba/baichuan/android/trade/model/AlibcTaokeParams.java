// Stand-in for the Taobao (Baichuan) SDK's affiliate (taoke) parameters of a trade page.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
    public String pid, subPid, unionId;

    public AlibcTaokeParams(String pid, String subPid, String unionId) {
        this.pid = pid;
        this.subPid = subPid;
        this.unionId = unionId;
    }
}
