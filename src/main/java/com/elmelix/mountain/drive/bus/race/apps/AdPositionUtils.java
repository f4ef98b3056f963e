/*
 * Drives a game's ads through the heytap MobAd SDK from one shared instance: it requests reward
 * videos and interstitials, shows Android dialogs around them, and reports earned rewards back to
 * Unity with UnitySendMessage. The host activity must be set with initActivity before any request,
 * since every ad and dialog is built on it, and the SDK is started through initOppoSdk. Requests
 * come in either as direct calls or as message codes posted to the public handler, which maps 0,
 * 1, 3 and 4 to the interstitial and the three reward flows. A Timer can post code 0 periodically,
 * and the three reward flows share one static ad, so each new reward request replaces the previous
 * one.
 */
package com.elmelix.mountain.drive.bus.race.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdPositionUtils {

    /**
     * Host activity passed to every ad constructor and dialog builder; it stays null until
     * initActivity runs, so ads requested before that are built with a null activity.
     */
    private Activity activity;

    private SplashAd mSplashAd;

    private LandSplashAd mLandSplashAd;
    /**
     * Static and shared by all three reward flows; each request destroys and replaces the previous
     * ad, so playVideo() and the listener callbacks act on the most recently requested ad.
     */
    private static RewardVideoAd mRewardVideoAd;
    /**
     * Fetch timeout given to RewardVideoAdParams for each of the three reward requests.
     */
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Interval between timed interstitials, in milliseconds (60000 ms = 60 s).
     */
    private static final int TIMER_PERIOD = 60000;
    /**
     * Only the latest interstitial is kept; each interstitalPosAd call destroys the old one before
     * making a new one.
     */
    private InterstitialAd mInterstitialAd;
    private TextView mStatusTv;

    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Tip text shown by the confirm dialogs; it is set from the reward scene in onAdSuccess, and
     * for a scene other than 1, 2 or 3 it keeps the text from the previous request, or null before
     * any.
     */
    private static String mRewardTips;

    private boolean mCanJump = false;
    private static AdPositionUtils adPositionUtils;
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Creates the instance on the first call and returns the same one afterwards. Because the
     * handler field is built with the instance through Handler(), it binds to the looper of
     * whichever thread makes that first call, and all handled messages run there.
     */
    public static AdPositionUtils getInstance() {
        if (adPositionUtils == null) {
            adPositionUtils = new AdPositionUtils();
        }
        return adPositionUtils;
    }

    /**
     * Must run before any ad request; the stored activity is replaced on each call, so later ads
     * and dialogs use the newest activity.
     */
    public void initActivity(Activity context) {
        this.activity = context;
    }

    /**
     * 初始化OPPO广告sdk
     *
     * @param context
     */
    public void initOppoSdk(Context context) {
        // Initializes the SDK with default InitParams and Constants.APP_ID.
        InitParams initParams = new InitParams.Builder().build();
        MobAdManager.getInstance().init(context, Constants.APP_ID, initParams);
    }

    /**
     * 激励视频广告
     */
    public void rewardVideoPosAd() {
        ShowLog("reward video pos ad ");

        // Releases the previous reward ad, whichever of the three flows created it, before the
        // shared field is overwritten.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        // The listener mostly logs playback events; only onAdSuccess and onReward change state or
        // show UI.
        mRewardVideoAd = new RewardVideoAd(activity, Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String errmsg) {
                ShowLog("视频播放错误，错误信息=" + errmsg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }


            @Override
            public void onAdSuccess() {
                // 1: 播放完成, 2: 安装完成, 3: 安装后打开应用
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE;
                        break;
                    case 2:
                        mRewardTips = Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                // Not cancelable, so the user must pick 播放, which plays the loaded ad, or 取消,
                // which leaves it loaded until the next request destroys it.
                AlertDialog dialog = new AlertDialog.Builder(AdPositionUtils.this.activity)
                        .setCancelable(false)
                        .setTitle("获取奖励提示")
                        .setMessage(mRewardTips)
                        .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playVideo();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg=" + msg);
            }

            @Override
            public void onAdClick(long playTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onReward(Object... objects) {
                // The ad is released as soon as the reward fires; the next reward needs a new
                // request.
                mRewardVideoAd.destroyAd();
                // Calls method AddJinBiLs on the Unity object MenuController with an empty
                // argument; in this flow it is the only signal Unity gets for the reward.
                UnityPlayer.UnitySendMessage("MenuController", "AddJinBiLs", "");
                ShowLog("给用户发放奖励.");

                AlertDialog dialog = new AlertDialog.Builder(AdPositionUtils.this.activity)
                        .setCancelable(false)
                        .setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The message is set on the created dialog rather than on the builder, still
                // before show.
                dialog.setMessage(Constants.REWARD_TOAST_TEXT_WHITE);
                dialog.show();
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

        });

        // Loading is asynchronous: success or failure comes back through the listener above, which
        // decides whether the ad is shown.
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(adParams);
    }

    //加载成功后直接播放激励视频，不弹确认框
    public void rewardVideoPosAdHei() {
        ShowLog("reward video pos ad ");

        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mRewardVideoAd = new RewardVideoAd(activity, Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String errmsg) {
                ShowLog("视频播放错误，错误信息=" + errmsg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }


            @Override
            public void onAdSuccess() {
                // 1: 播放完成, 2: 安装完成, 3: 安装后打开应用
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE;
                        break;
                    case 2:
                        mRewardTips = Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                // Unlike rewardVideoPosAd, no confirm dialog: the ad is shown as soon as it loads,
                // and mRewardTips is set but not displayed in this flow.
                playVideo();
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg=" + msg);
            }

            @Override
            public void onAdClick(long playTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onReward(Object... objects) {
                mRewardVideoAd.destroyAd();
                UnityPlayer.UnitySendMessage("MenuController", "AddJinBiLs", "");
                ShowLog("给用户发放奖励.");

                AlertDialog dialog = new AlertDialog.Builder(AdPositionUtils.this.activity)
                        .setCancelable(false)
                        .setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setMessage(Constants.REWARD_TOAST_TEXT_WHITE);
                dialog.show();
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

        });

        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(adParams);
    }

    /**
     * Shows the shared reward ad only when the SDK reports it ready; otherwise the call does
     * nothing. Because it reads the static field, it plays whichever reward ad was requested last.
     */
    private void playVideo() {
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
            ShowLog("播放视频广告.");
        }
    }


    /**
     * Logs at error level under the tag "log"; static so the handler and listeners can call it
     * without the instance.
     */
    protected static void ShowLog(String msg) {
        Log.e("log", msg);
    }

    /**
     * 插屏广告
     */
    public void interstitalPosAd() {
        // Same replace-then-load pattern as the reward flows, but with its own field, so an
        // interstitial and a reward ad can exist together.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        mInterstitialAd = new InterstitialAd(activity, Constants.INTERSTITIAL_POSITION_ID);
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.e("log", "onAdReady");

                // The interstitial is shown as soon as it is ready, with no user prompt.
                mInterstitialAd.showAd();
            }


            @Override
            public void onAdClose() {
                Log.e("log", "onAdClose");
            }

            @Override
            public void onAdShow() {
                Log.e("log", "onAdShow");
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

            @Override
            public void onAdFailed(String msg) {
                Log.e("log", "onAdFailed" + msg);
            }

            @Override
            public void onAdClick() {
                Log.e("log", "onAdClick");
                isShow = true;
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Creates the timer and the task only when they are missing, so repeated calls reuse the same
     * objects. A new task is scheduled at once and then every TIMER_PERIOD ms; it posts message 0
     * to the handler, which requests an interstitial on the handler's thread.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // Runs on the Timer's own thread; posting message 0 moves the interstitial
                    // request onto the handler's thread, where the SDK and dialog calls are made.
                    handler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, 0, TIMER_PERIOD);
        }
    }

    /**
     * Cancels the timer and task and clears both fields; a cancelled Timer cannot schedule again,
     * so clearing them lets the next startTimer build new ones. Calling it when already stopped
     * does nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private boolean isShow = true;

    /**
     * Both stay null while stopped; startTimer creates them and stopTimer clears them.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    //双倍奖励
    public void shuangbei() {
        ShowLog("reward video pos ad ");

        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mRewardVideoAd = new RewardVideoAd(activity, Constants.REWARD_VIDEO_POSITION_ID, new IRewardVideoAdListener() {

            @Override
            public void onVideoPlayStart() {
                ShowLog("视频开始播放.");
            }

            @Override
            public void onVideoPlayError(String errmsg) {
                ShowLog("视频播放错误，错误信息=" + errmsg);
            }

            @Override
            public void onVideoPlayComplete() {
                ShowLog("视频广告播放完成.");
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                ShowLog("视频广告被关闭，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onLandingPageOpen() {
                ShowLog("视频广告落地页打开.");
            }

            @Override
            public void onLandingPageClose() {
                ShowLog("视频广告落地页关闭.");
            }


            @Override
            public void onAdSuccess() {
                // 1: 播放完成, 2: 安装完成, 3: 安装后打开应用
                switch (mRewardVideoAd.getRewardScene()) {
                    case 1:
                        mRewardTips = Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE;
                        break;
                    case 2:
                        mRewardTips = Constants.REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE;
                        break;
                    case 3:
                        mRewardTips = Constants.REWARD_TWO_LAUNCH_APP_TIPS_WHITE;
                        break;
                    default:
                        break;
                }
                AlertDialog dialog = new AlertDialog.Builder(AdPositionUtils.this.activity)
                        .setCancelable(false)
                        .setTitle("观看视频获取奖励")
                        .setMessage(mRewardTips)
                        .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playVideo();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onAdFailed(String msg) {
                ShowLog("请求视频广告失败. msg=" + msg);
            }

            @Override
            public void onAdClick(long playTime) {
                ShowLog("视频广告被点击，当前播放进度 = " + playTime + " 秒");
            }

            @Override
            public void onReward(Object... objects) {
                mRewardVideoAd.destroyAd();
                // Calls method doubleGame on the Unity object GameOver, in place of the coin
                // message used by the other two flows.
                UnityPlayer.UnitySendMessage("GameOver", "doubleGame", "");
                ShowLog("给用户发放奖励.");
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("获取奖励提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setMessage(Constants.REWARD_TWO_TEXT_WHITE);
                dialog.show();

            }

            @Override
            public void onAdFailed(int code, String msg) {
            }

        });

        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
        mRewardVideoAd.loadAd(adParams);
    }

    /**
     * 消息处理
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Message codes: 0 interstitial, 1 reward with confirm dialog, 3 double reward, 4
            // reward that plays on load; any other code, such as 2, is ignored. Posting here lets
            // other threads, such as the timer's, start ads on the handler's thread.
            switch (msg.what) {
                case 1:
                    rewardVideoPosAd();//视频广告
                    break;
                case 4:
                    rewardVideoPosAdHei();//视频广告
                    break;
                case 0://展示广告
                    interstitalPosAd();
                    AdPositionUtils.ShowLog("展示广告.");
                    break;
                case 3:
                    shuangbei();//双倍奖励
                    break;
                default:
                    break;
            }
        }
    };
}
