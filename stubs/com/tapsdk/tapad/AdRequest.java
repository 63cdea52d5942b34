// Stand-in for the TapTap ad SDK's AdRequest: an ad request (space id).
package com.tapsdk.tapad;

public class AdRequest {
    final long spaceId;

    private AdRequest(long spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private long spaceId;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
