/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.slot;

/**
 * The ad size a slot asks for, which the placeholder ads are made at.
 */
public class GMAdSlotBase {

    int width;
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
