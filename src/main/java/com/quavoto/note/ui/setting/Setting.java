/*
 * Settings screen that keeps four switches in sync with app settings through the EventBus. Each
 * switch posts its new state under its event id, and a sticky observer for the same id sets the
 * switch from the posted state. The personalized-ads observer also passes the state to the ad SDK.
 * Other rows open the about page, the privacy policy and the user agreement.
 */
package com.quavoto.note.ui.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.syrirel.adlingu.ad.AdBrilerioSDK;
import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.ui.AboutActivity;
import com.quavoto.note.ui.protocol.ProtocolWebViewActivity;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

public class Setting extends BaseActivity {
    private void init() {
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.helpAndFeedBack).setOnClickListener(v -> {
            openActivity(AboutActivity.class);
        });
        // Each switch mirrors a setting through its event id: 6, 7, 8 and 10
        SwitchCompat silenceMode = findViewById(R.id.cc_silence_switch);
        // A missing isCheck reads as off for ids 6, 7 and 8.
        bindStickyObserver(6, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle obj) {
                boolean isCheck = obj.getBoolean("isCheck", false);
                silenceMode.setChecked(isCheck);
            }
        });
        // Setting the switch from the observer also fires this listener when the state changes,
        // which posts the same value back under id 6.
        silenceMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(6, BundleFactory.checkBundle(isChecked));
            }
        });
        SwitchCompat immerse = findViewById(R.id.immerse_switch);
        bindStickyObserver(7, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle obj) {
                boolean isCheck = obj.getBoolean("isCheck", false);
                immerse.setChecked(isCheck);
            }
        });
        immerse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(7, BundleFactory.checkBundle(isChecked));
            }
        });
        SwitchCompat dnsOnTimeSwitch = findViewById(R.id.dnsTimeSwitch);
        bindStickyObserver(8, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle obj) {
                boolean isCheck = obj.getBoolean("isCheck", false);
                dnsOnTimeSwitch.setChecked(isCheck);
            }
        });
        dnsOnTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(8, BundleFactory.checkBundle(isChecked));
            }
        });

        // Both links open ProtocolWebViewActivity with an address and a title taken from string
        // resources.
        findViewById(R.id.privacy).setOnClickListener(v -> ProtocolWebViewActivity.open(this, getString(R.string.privacyAddress), getString(R.string.privacyPolicy)));
        findViewById(R.id.userAgreement).setOnClickListener(v -> ProtocolWebViewActivity.open(this, getString(R.string.userAgreementAddress), getString(R.string.userAgreement)));

        SwitchCompat switchPersonalized = findViewById(R.id.personalization_ad_switch);
        // Here the listener is attached before the observer, the reverse of the other three
        // switches.
        switchPersonalized.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(10, BundleFactory.checkBundle(isChecked));
            }
        });
        bindStickyObserver(10, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // Unlike the other switches, a missing isCheck counts as on, so personalized ads
                // stay enabled unless a false value was posted.
                boolean isChecked = data.getBoolean("isCheck", true);
                switchPersonalized.setChecked(isChecked);
                // The observer, not the switch listener, pushes the state to the ad SDK, so in
                // this page the SDK changes only when event 10 is delivered.
                AdBrilerioSDK.setPersonalizedState(isChecked);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, since init looks up every view by id.
        setContentView(R.layout.activity_setting);
        init();
    }
}
