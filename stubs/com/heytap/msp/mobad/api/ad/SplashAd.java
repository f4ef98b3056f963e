// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: only the type is used.
package com.heytap.msp.mobad.api.ad;

public class SplashAd {
}
