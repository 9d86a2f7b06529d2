package com.ce.runner;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ce.runner";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 978;
    public static final String VERSION_NAME = "1.0.3";
    public static final String ServerURL = "203.0.113.10:18580/IntraCityRunServiceAPI/";
    public static final String Agreement = "http://";
}
