// Stand-in for the OPPO (HeyTap) ad SDK, which is not served here: a reward video request's
// parameters. Its loads answer at once, so the fetch timeout is not kept.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
