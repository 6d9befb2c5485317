package com.zalderia.wallpaper.util;

public class AppConstants {

    /* ads key in which value will be enabled or disabled */
    public static String disableAdKey = "disable_ad";

    /**
     * Key name; its stored value is looked up elsewhere.
     */
    public static String disableAccountKey = "disable_account";

    public static int statusCode1 = 111;
    public static int statusCode2 = 333;
    public static int statusCode3 = 141;
    public static int statusCode4 = 242;
    public static int statusCode5 = 343;
    public static int statusCode6 = 545;
    public static int statusCode7 = 121;
    public static int statusCode8 = 131;

    /**
     * 72,000,000 ms, which is 20 hours.
     */
    public static int cacheDuration = 72000000;

}
