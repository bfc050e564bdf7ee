/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * Size in dp; the other settings are taken and dropped.
 */
public class GMAdSlotBanner extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setBannerSize(int size) { return this; }
        public Builder setAllowShowCloseBtn(boolean allow) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdmobNativeAdOptions(Object options) { return this; }
        public Builder setMuted(boolean muted) { return this; }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
