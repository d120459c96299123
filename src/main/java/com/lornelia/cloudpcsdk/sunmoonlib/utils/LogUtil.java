package com.lornelia.cloudpcsdk.sunmoonlib.utils;

// Same log switch as sunmoonlib.util.LogUtil.
public class LogUtil extends com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil {
}
