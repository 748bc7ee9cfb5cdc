package com.beldarex.PhotoMaker3D.other;

import android.content.Context;

public class MemoryManagement {

    /**
     * The heap this app can still allocate, in MB: the maximum heap minus what is in use.
     */
    public static int free(Context context) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return (int) ((runtime.maxMemory() - used) / 1048576L);
    }
}
