/*
 * Stand-in for the cloudwalk face-liveness SDK (a device SDK, not rebuilt): collects the check's
 * settings and starts its screen, which checks the licence first.
 */
package cn.cloudwalk.libproject;

import android.content.Context;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;

import java.util.List;

public class Builder {
    /**
     * Folder where the check's pictures are kept.
     */
    public static String publicFilePath;
    /**
     * Default strictness of the liveness check.
     */
    public static int liveLevel = 1;

    static String licence;
    static FrontDetectCallback frontDetectCallback;

    public Builder setLicence(String licence) {
        Builder.licence = licence;
        return this;
    }

    public Builder setFrontDetectCallback(FrontDetectCallback callback) {
        frontDetectCallback = callback;
        return this;
    }

    public Builder isServerLive(boolean serverLive) {
        return this;
    }

    public Builder isFrontHack(boolean frontHack) {
        return this;
    }

    public Builder isResultPage(boolean resultPage) {
        return this;
    }

    public Builder setLives(List<Integer> lives, int liveCount, boolean isLivesRandom, boolean isLivesPicture, int level) {
        return this;
    }

    public Builder setLiveTime(int seconds) {
        return this;
    }

    public void startActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /**
     * Tells the SDK how the app judged the check (10 passed, 9 failed); with no result page there
     * is nothing to show.
     */
    public void setFaceLiveResult(Context context, int result, int code) {
    }
}
