/*
 * Implemented by screens that react to ads: load, failure with an error code, and close.
 */
package listener;

/**
 * Callbacks of the app's ad holders. The network argument is 1 for AdMob.
 */
public interface AdEventListener {

    void onAdLoaded(int adNetworkId, Object ad);

    void onAdFailed(int adNetworkId, int errorCode);

    void onAdClosed();
}
