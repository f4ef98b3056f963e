// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: its entry point. It remembers
// the application it was started for, so that only that application's ads can load.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();
    private Context application;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        application = appId == null || appId.isEmpty() ? null : context.getApplicationContext();
    }

    /** Why an ad of this context and position cannot load, or null when it can. */
    public String loadError(Context context, String positionId) {
        if (application == null || application != context.getApplicationContext()) {
            return "sdk not initialised";
        }
        return positionId == null || positionId.isEmpty() ? "empty position id" : null;
    }
}
