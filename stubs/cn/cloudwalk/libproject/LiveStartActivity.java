/*
 * Stand-in for the cloudwalk face-liveness SDK's screen (a camera device, not rebuilt). It checks
 * the licence before anything else; no licence is issued to this build, so the check refuses and
 * the caller's onLivenessFail runs.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

public class LiveStartActivity extends Activity {
    /**
     * The error code of a refused licence.
     */
    public static final int LICENCE_REFUSED = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!licenceValid(Builder.licence) && Builder.frontDetectCallback != null) {
            Builder.frontDetectCallback.onLivenessFail(LICENCE_REFUSED);
        }
        finish();
    }

    private static boolean licenceValid(String licence) {
        return false;
    }
}
