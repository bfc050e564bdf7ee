/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdOptionUtil {

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    /**
     * No ad network is reached, so there are no options.
     */
    public static Object getAdmobNativeAdOptions() {
        return null;
    }
}
