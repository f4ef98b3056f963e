/*
 * Holds the SDK app id, ad position ids and dialog texts read by AdPositionUtils; the scene texts
 * are picked by reward scene 1, 2 or 3, and the completion texts are shown after a reward is
 * granted.
 */
package com.elmelix.mountain.drive.bus.race.apps;

public final class Constants {

    /**
     * Passed to MobAdManager init in initOppoSdk.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String SPLASH_POSITION_ID = "176781";
    public static final String BANNER_POS_ID = "259888";
    /**
     * Shared by all three reward video flows.
     */
    public static final String REWARD_VIDEO_POSITION_ID = "176784";

    public static final String INTERSTITIAL_POSITION_ID = "316478";

    public static String NATIVE_POSITION_ID = "231468";


    public static String youmeng = "YOUR_UMENG_APP_KEY";

    /**
     * 激励视频奖励提示文案
     */
    public static final String REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE = "视频播放完成,可以获取5000金币";
    /**
     * Shown for reward scene 2 by the two single-reward flows; the next one is for scene 3.
     */
    public static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE = "应用安装完成,可以获取5000金币";
    public static final String REWARD_SCENE_LAUNCH_APP_TIPS_WHITE = "应用安装完成,点击打开可以获取5000金币";

    /**
     * 双倍奖励提示文案
     */
    public static final String REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE = "视频播放完成,可以获得双倍金币";
    /**
     * Double-reward counterpart used by shuangbei for scene 2.
     */
    public static final String REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE = "应用安装完成,可以获得双倍金币";
    public static final String REWARD_TWO_LAUNCH_APP_TIPS_WHITE = "应用安装完成,点击打开可以获得双倍金币";


    /**
     * 激励视频奖励完成文本
     */
    public static final String REWARD_TOAST_TEXT_WHITE = "完成任务、恭喜成功获取5000金币";

    /**
     * 双倍奖励完成文本
     */
    public static final String REWARD_TWO_TEXT_WHITE = "完成任务、恭喜成功获得双倍金币";


}
