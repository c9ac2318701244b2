/*
 * Stand-in for the utilcode library's Utils (the served utilcode needs AndroidX and has no
 * init(Context)): keeps the application context for the other utils.
 */
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}
