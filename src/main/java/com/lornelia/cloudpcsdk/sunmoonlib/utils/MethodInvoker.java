package com.lornelia.cloudpcsdk.sunmoonlib.utils;

// Same as sunmoonlib.util.MethodInvoker.
public class MethodInvoker extends com.lornelia.cloudpcsdk.sunmoonlib.util.MethodInvoker {
}
