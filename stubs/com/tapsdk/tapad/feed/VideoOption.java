// Stand-in for the TapTap ad SDK's VideoOption: video play options (ignored by the blank ads).
package com.tapsdk.tapad.feed;

public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        public Builder autoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
