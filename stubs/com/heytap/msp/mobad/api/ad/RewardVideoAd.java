// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: a reward video. A load answers
// on the main thread; a shown video plays through at once and grants its reward. The reward scene
// that the ad server would send is read from the system property "mobad.rewardScene" (default 1).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    private final Activity activity;
    private final String positionId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public RewardVideoAd(Activity activity, String positionId, IRewardVideoAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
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
            listener.onAdSuccess();
        });
    }

    public int getRewardScene() {
        return Integer.getInteger("mobad.rewardScene", 1);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        ready = false;
        long start = System.currentTimeMillis();
        listener.onVideoPlayStart();
        if (!destroyed) {
            listener.onVideoPlayComplete();
        }
        if (!destroyed) {
            listener.onReward();
        }
        if (!destroyed) {
            listener.onVideoPlayClose((System.currentTimeMillis() - start) / 1000);
        }
    }

    public void destroyAd() {
        destroyed = true;
    }
}
