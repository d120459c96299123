package com.lornelia.cloudpcsdk.sunmoonlib.utils;

// Same checks as sunmoonlib.util.NetworkUtil.
public class NetworkUtil extends com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil {
}
