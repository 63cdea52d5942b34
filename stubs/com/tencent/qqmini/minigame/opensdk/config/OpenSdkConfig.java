// Stand-in for the mini-game SDK's OpenSdkConfig: whether sign-in goes through OAuth.
package com.tencent.qqmini.minigame.opensdk.config;

import android.content.Context;

public class OpenSdkConfig {
    public final boolean useOauth;

    private OpenSdkConfig(boolean useOauth) {
        this.useOauth = useOauth;
    }

    public static class Builder {
        private boolean useOauth;

        public Builder setUseOauth(boolean useOauth) {
            this.useOauth = useOauth;
            return this;
        }

        public OpenSdkConfig build(Context context) {
            return new OpenSdkConfig(useOauth);
        }
    }
}
