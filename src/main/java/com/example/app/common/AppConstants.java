package com.example.app.common;

/**
 *    desc   : 常量
 */
public final class AppConstants {

    /** 是(开启) */
    public static final String FLAG_ENABLED = "1";
}
