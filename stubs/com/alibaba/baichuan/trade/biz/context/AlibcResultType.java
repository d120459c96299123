// Stand-in for the Taobao (Baichuan) SDK's trade result kinds.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
