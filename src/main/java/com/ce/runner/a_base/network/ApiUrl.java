package com.ce.runner.a_base.network;

import com.ce.runner.BuildConfig;

import org.apache.commons.lang3.StringUtils;

/**
 * Base URLs of the server's centres. The setting runner.server (a system property) names another
 * server than BuildConfig.ServerURL.
 */
public class ApiUrl {

    private static String server() {
        String server = System.getProperty("runner.server");
        // A missing or blank property falls back to BuildConfig.ServerURL; the value is joined as
        // given, so it must end with "/" before a centre path is appended.
        return "http://" + (StringUtils.isBlank(server) ? BuildConfig.ServerURL : server);
    }

    public static String userCenterUrl() {
        return server() + "UserCenter/";
    }

    public static String messCenterUrl() {
        return server() + "MessCenter/";
    }

    public static String orderCenter() {
        return server() + "OrderCenter/";
    }

    public static String mySelfCenter() {
        return server() + "MySelfCenter/";
    }

    public static String PayCenter() {
        return server() + "PayCenter/";
    }

    public static String PushCenter() {
        return server() + "PushCenter/";
    }
}
