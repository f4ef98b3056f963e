// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: an interstitial. A load answers
// on the main thread; showing it only reports that it is shown.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {

    private final Activity activity;
    private final String positionId;
    private IInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public InterstitialAd(Activity activity, String positionId) {
        this.activity = activity;
        this.positionId = positionId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            String error = MobAdManager.getInstance().loadError(activity, positionId);
            if (error != null) {
                listener.onAdFailed(error);
                listener.onAdFailed(-1, error);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (ready && !destroyed) {
            ready = false;
            listener.onAdShow();
        }
    }

    public void destroyAd() {
        destroyed = true;
    }
}
