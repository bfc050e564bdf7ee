package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start of MainApplication: what it posts, the handlers it registers, and the consent gate. */
public class AppStartTest extends AppTest {

    /** Lists, settings and figures are posted at start, and the 101 handler stores a plan and reposts 100 and 109 (a later plan). */
    @Test
    public void startPostsEverythingAndHandlersAnswer() {
        for (int channel : new int[]{100, 102, 104, 109, 112, 117, 118}) {
            assertNotNull("channel " + channel, last(channel));
        }
        assertEquals(0, last(100).getStringArrayList("idList").size());
        assertFalse(last(6).getBoolean("isCheck"));
        assertFalse(last(7).getBoolean("isCheck"));
        assertFalse(last(8).getBoolean("isCheck"));
        assertTrue(last(10).getBoolean("isCheck"));
        assertEquals(0, last(109).getInt("today"));

        EventBus.post(101, BundleFactory.eventTimeBundle("Swim", "2030-01-02"));
        Bundle plans = last(100);
        String id = plans.getStringArrayList("idList").get(0);
        assertEquals("Swim", plans.getBundle(id).getString("event"));
        assertEquals("2030-01-02", plans.getBundle(id).getString("time"));
        assertEquals(1, last(109).getInt("later"));
        assertEquals(id + ",Swim;", query("SELECT planId,event FROM plan_detail"));
    }

    /** Ads and analytics start only once AGREE_PRIVACY_POLICY is stored; preInit runs either way. */
    @Test
    public void adsAndAnalyticsWaitForPrivacyAgreement() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        assertEquals(0, UMConfigure.deviceType);
        assertEquals("tongyong", UMConfigure.channel);

        SettingsPrefs.setBooleanPref(app, "AGREE_PRIVACY_POLICY", true);
        app.onCreate();
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertEquals(1, UMConfigure.deviceType);
    }
}
