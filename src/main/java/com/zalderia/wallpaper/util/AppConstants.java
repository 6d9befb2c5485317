/*
 * Holds app-wide values as public static, non-final fields, so any code can read or reassign them
 * at runtime: two key names, integer request and status codes, and a duration.
 */
package com.zalderia.wallpaper.util;

public class AppConstants {

    /* ads key in which value will be enabled or disabled */
    public static String disableAdKey = "disable_ad";

    public static String disableAccountKey = "disable_account";

    /**
     * The eight integer codes are all different from one another.
     */
    public static int statusCode1 = 111;
    public static int myGalleryRequest = 333;
    public static int editorPermissionRequest = 141;
    public static int myGalleryPermissionRequest = 242;
    public static int cameraPermissionRequest = 343;
    public static int galleryPermissionRequest = 545;
    public static int cropOfflineStatus = 121;
    public static int shareRequest = 131;

    public static int cacheDuration = 72000000;

}
