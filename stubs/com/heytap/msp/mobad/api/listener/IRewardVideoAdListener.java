// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: a reward video's callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long playTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String errmsg);

    void onVideoPlayClose(long playTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
