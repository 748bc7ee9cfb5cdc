/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.other;

public class DisplayUtil {
    public static int dip2px(android.content.Context context, float dip) {
        return (int) dip;
    }
}
