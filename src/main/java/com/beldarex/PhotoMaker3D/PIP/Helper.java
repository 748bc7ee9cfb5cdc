/*
 * Holds two public static path strings, both null until some code assigns them.
 */
package com.beldarex.PhotoMaker3D.PIP;

public class Helper {

    public static String path;
    public static String textImagePath;

}
