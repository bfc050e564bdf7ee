/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.slot;

/**
 * Size in dp, the number of ads and their style (1 = express).
 */
public class GMAdSlotNative extends GMAdSlotBase {

    private int adCount = 1;
    private int adStyleType;

    public int getAdCount() {
        return adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setAdStyleType(int style) {
            slot.adStyleType = style;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
