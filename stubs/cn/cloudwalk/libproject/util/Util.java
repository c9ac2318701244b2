/*
 * Stand-in for the cloudwalk face-liveness SDK's Util.
 */
package cn.cloudwalk.libproject.util;

import android.content.Context;

public class Util {

    /**
     * The app's own files folder.
     */
    public static String getPackageFileBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
