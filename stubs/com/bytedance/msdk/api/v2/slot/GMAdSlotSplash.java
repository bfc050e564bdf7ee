/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.slot;

/**
 * Size in px; the other settings are taken and dropped.
 */
public class GMAdSlotSplash extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOut) { return this; }
        public Builder setSplashButtonType(int type) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public Builder setForceLoadBottom(boolean force) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public Builder setSplashShakeButton(boolean shake) { return this; }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
