// Stand-in for the TapTap ad SDK's FeedOption: render options (the blank ads fill the width given by the container).
package com.tapsdk.tapad.feed;

public class FeedOption {
    public static class Builder {
        public Builder expressWidth(int width) {
            return this;
        }

        public Builder expressHeight(int height) {
            return this;
        }

        public Builder videoOption(VideoOption option) {
            return this;
        }

        public FeedOption build() {
            return new FeedOption();
        }
    }
}
