// Stand-in for the Taobao (Baichuan) SDK's page opening modes.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
