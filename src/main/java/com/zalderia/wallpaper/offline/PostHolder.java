/*
 * Holds one shared static string array, null until some code assigns it.
 */
package com.zalderia.wallpaper.offline;

public class PostHolder {

    public static String[] values;

}
