/*
 * Declares the ad callbacks the game screen calls for rewarded videos and interstitials.
 */
package gardaza.word.android;

public interface AppodealController {

    void checkLoadNonSkippableVideo(Runnable onLoadNonSkippableVideo);

    void showNonSkippableVideo(Runnable runnable);

    void showInterstitial();
}
