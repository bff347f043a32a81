// Stand-in for the Pangle ad SDK's AdSlot: the ad request; the stand-in serves every request alike.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        /**
         * The code id is ignored here; the SDK requests an ad for that slot.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
