/*
 * Picks the base URL for each of three API services by matching buildType against release,
 * preRelease and test. The chosen default is passed through AppInfo.host before it is returned.
 * Each getter starts from the release URL, so a buildType that matches none of the three names
 * falls back to release. The result is computed on every call, so a change to buildType or to
 * AppInfo.host is seen by the next URL built.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.lornelia.base.components.AppInfo;

/**
 * Api 域名: each follows the SDK's server setting (AppInfo.host) when it is read
 */

public class ApiHost {
    static String gatewayHost = "http://gw.service-one.example/";
    static String wapHost = "http://wap.service-two.example/";
    static String openHost = "http://open.service-one.example/";
    //    preRelease使用地址
    static String preGatewayHost = "http://gw.pre.service-one.example/";
    static String preWapHost = "http://wap.pre.service-two.example/";
    static String preOpenHost = "http://open.pre.service-one.example/";
    //    test使用地址
    static String testGatewayHost = "http://gw.test.service-one.example/";
    static String testWapHost = "http://wap.test.service-two.example/";
    static String testOpenHost = "http://open.test.service-one.example/";

    /**
     * Selects the URL set: "release", "preRelease" or "test"; any other value behaves like
     * release.
     */
    static String buildType = "release";

    public static String getGatewayHost() {
        String host = gatewayHost;
        if (buildType.equals("release")) {
            host = gatewayHost;
        } else if (buildType.equals("preRelease")) {
            host = preGatewayHost;
        } else if (buildType.equals("test")) {
            host = testGatewayHost;
        }
        // AppInfo.host receives the chosen default, and its return value is the host actually
        // used.
        return AppInfo.host(host);
    }

    public static String getWapHost() {
        String host = wapHost;
        if (buildType.equals("release")) {
            host = wapHost;
        } else if (buildType.equals("preRelease")) {
            host = preWapHost;
        } else if (buildType.equals("test")) {
            host = testWapHost;
        }
        return AppInfo.host(host);
    }

    public static String getOpenHost() {
        String host = openHost;
        if (buildType.equals("release")) {
            host = openHost;
        } else if (buildType.equals("preRelease")) {
            host = preOpenHost;
        } else if (buildType.equals("test")) {
            host = testOpenHost;
        }
        return AppInfo.host(host);
    }
}
