package com.lornelia.cloudpcsdk.sunmoonlib.utils;

import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityCollector;

// The same activity stack as ActivityCollector.
public class ActivityStack extends ActivityCollector {
}
