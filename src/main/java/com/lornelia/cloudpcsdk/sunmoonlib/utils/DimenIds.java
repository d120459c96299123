package com.lornelia.cloudpcsdk.sunmoonlib.utils;

// Same table as sunmoonlib.util.DimenIds.
public class DimenIds extends com.lornelia.cloudpcsdk.sunmoonlib.util.DimenIds {
}
