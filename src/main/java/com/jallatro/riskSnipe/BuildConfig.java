package com.jallatro.riskSnipe;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jallatro.riskSnipe";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "channelMi";
    public static final int VERSION_CODE = 66;
    public static final String VERSION_NAME = "2.0.0";
}
