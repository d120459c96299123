package com.lornelia.cloudpcsdk.cloudpc.utils;

// Same device helpers as DeviceUtils.
public class DeviceUtil extends DeviceUtils {
}
