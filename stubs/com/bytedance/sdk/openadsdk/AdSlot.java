// Stand-in for the Pangle (CSJ) ad SDK's AdSlot: an ad request (code id, accepted size).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final int width;
    final int height;

    private AdSlot(String codeId, int width, int height) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The count is ignored: a load here always yields one ad, where Pangle returns up to count
         * ads.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, width, height);
        }
    }
}
