package com.lornelia.cloudpcsdk.sunmoonlib.util;

// The older name of MethodInvoker.
public class Invoker extends MethodInvoker {
}
