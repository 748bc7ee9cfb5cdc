/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.other;

public class MemoryManagement {
    public static int free(android.content.Context context) {
        return 0;
    }
}
