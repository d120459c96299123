// Stand-in for the iFlytek speech SDK's parameter option values.
package com.iflytek.config;

public class ParamOptions {
    public static final String DEFAULT = "default";
}
