// Stand-in for the Taobao (Baichuan) SDK's shopping cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
}
