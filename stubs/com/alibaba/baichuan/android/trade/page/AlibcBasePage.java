// Stand-in for the Taobao (Baichuan) SDK's trade page base.
package com.alibaba.baichuan.android.trade.page;

public class AlibcBasePage {
}
