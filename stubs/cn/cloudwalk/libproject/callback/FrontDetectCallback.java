/*
 * Stand-in for the cloudwalk face-liveness SDK (a device SDK, not rebuilt): told how a liveness
 * check ended.
 */
package cn.cloudwalk.libproject.callback;

public interface FrontDetectCallback {

    void onLivenessSuccess(byte[] encryImage, String encryLivesResult, byte[] reflectImage, String reflectLivesResult, byte[] faceImage);

    void onLivenessFail(int errorCode);

    void onLivenessCancel();
}
