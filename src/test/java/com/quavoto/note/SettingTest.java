/*
 * Builds Setting, both about screens, MoreSetting and UserAgreementActivity, and checks their
 * switches, stored preferences and web pages, and that back or close finishes each activity.
 * Values are posted through EventBus before Setting is built, so its switches read them when it is
 * created. The page helper builds an activity from an intent and returns its title and the last
 * address its WebView shadow recorded, joined by "|".
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavoto.note.ui.AboutActivity;
import com.quavoto.note.ui.moreSetting.MoreSetting;
import com.quavoto.note.ui.protocol.ProtocolWebViewActivity;
import com.quavoto.note.ui.setting.Setting;
import com.quavoto.note.ui.setting.UserAgreementActivity;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Opens a started intent's web page activity; returns "title|loaded address". */
    private static String page(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return text(activity, R.id.tv_title) + "|" + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Switches mirror the stored 6/7/8/10, taps are stored; help, privacy, agreement and close. */
    @Test
    public void settingMirrorsStoredValuesAndOpensPages() {
        EventBus.post(7, BundleFactory.checkBundle(true));
        EventBus.post(10, BundleFactory.checkBundle(false));
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Only 7 (true) and 10 (false) were posted. One switch is on and the other three are off.
        assertFalse(checked(setting, R.id.cc_silence_switch));
        assertTrue(checked(setting, R.id.immerse_switch));
        assertFalse(checked(setting, R.id.dnsTimeSwitch));
        assertFalse(checked(setting, R.id.personalization_ad_switch));

        // One tap on dnsTimeSwitch stores true under both rest_sound and start_sound. The ad
        // switch tap turns personalized_ad from false to true. getBoolean defaults to false below,
        // so each true must come from a stored value.
        setting.findViewById(R.id.dnsTimeSwitch).performClick();
        setting.findViewById(R.id.personalization_ad_switch).performClick();
        SharedPreferences prefs = setting.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("rest_sound", false));
        assertTrue(prefs.getBoolean("start_sound", false));
        assertTrue(prefs.getBoolean("personalized_ad", false));

        setting.findViewById(R.id.helpAndFeedBack).performClick();
        // opened consumes each recorded start, so every check reads the intent made by the latest
        // tap.
        assertEquals(AboutActivity.class.getName(), ReportTest.opened(setting));
        setting.findViewById(R.id.privacy).performClick();
        // Privacy and agreement open the same activity type and differ only in the intent each tap
        // builds.
        assertEquals("隐私政策|file:///android_asset/privacy.html",
                page(ProtocolWebViewActivity.class, shadowOf(setting).getNextStartedActivity()));
        setting.findViewById(R.id.userAgreement).performClick();
        assertEquals("用户协议|file:///android_asset/user.html",
                page(ProtocolWebViewActivity.class, shadowOf(setting).getNextStartedActivity()));

        setting.findViewById(R.id.close).performClick();
        // isFinishing turns true as soon as finish runs, without the activity being destroyed.
        assertTrue(setting.isFinishing());
    }

    /** The ui/AboutActivity screen shows its version and back finishes; MoreSetting shows its layout. */
    @Test
    public void aboutShowsVersionAndMoreSettingItsLayout() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.4.G", text(about, R.id.versionTextView));
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());

        MoreSetting more = Robolectric.buildActivity(MoreSetting.class).setup().get();
        ViewGroup content = more.findViewById(android.R.id.content);
        // The first child of the content frame is the layout's root, which is a TextView holding
        // the title.
        assertEquals("更多设置", ((TextView) content.getChildAt(0)).getText().toString());
    }

    /** The ui/setting/AboutActivity and UserAgreementActivity screens (both asset pages) open and go back. */
    @Test
    public void otherVersionAboutAndAgreementOpenAndGoBack() {
        // Fully qualified because the simple name AboutActivity is already imported from the ui
        // package.
        com.quavoto.note.ui.setting.AboutActivity about = Robolectric.buildActivity(com.quavoto.note.ui.setting.AboutActivity.class).setup().get();
        assertEquals("关于", text(about, R.id.tv_title));
        assertEquals("1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.rl_back).performClick();
        assertTrue(about.isFinishing());

        // With no extra the agreement page loads. A type of 1 switches to the privacy page.
        assertEquals("用户协议|file:///android_asset/user.html", page(UserAgreementActivity.class, new Intent()));
        assertEquals("隐私政策|file:///android_asset/privacy.html", page(UserAgreementActivity.class, new Intent().putExtra("type", 1)));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.iv_back).performClick();
        assertTrue(agreement.isFinishing());
    }
}
