// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: an interstitial's callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);
}
