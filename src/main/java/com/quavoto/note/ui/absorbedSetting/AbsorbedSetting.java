/*
 * Settings screen with three switches, each kept in step with its own event-bus id (6, 7 and 8).
 * For each switch, a sticky observer bound through the base activity sets it from the incoming
 * bundle's "isCheck" flag. Toggling the switch posts a new check bundle on the same id. The cancel
 * and confirm buttons both just close the screen, so every toggle has already been posted by then.
 */
package com.quavoto.note.ui.absorbedSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

public class AbsorbedSetting extends BaseActivity {

    /**
     * Must run after setContentView, since every view here is looked up by id in the inflated
     * layout.
     */
    private void init() {
        final SwitchCompat switch1 = findViewById(R.id.switch_one_setting);
        bindStickyObserver(6, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // A missing "isCheck" key reads as false, leaving the switch off. Setting the
                // state the switch already has does not fire its change listener, so a value this
                // switch posted itself does not echo back as a second post.
                switch1.setChecked(data.getBoolean("isCheck", false));
            }
        });
        // Registered after the observer, so any value the observer applies before this line runs
        // is not re-posted by this listener.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(6, BundleFactory.checkBundle(isChecked));
            }
        });

        final SwitchCompat switch2 = findViewById(R.id.switch_two_setting);
        bindStickyObserver(7, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                switch2.setChecked(data.getBoolean("isCheck", false));
            }
        });
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(7, BundleFactory.checkBundle(isChecked));
            }
        });

        final SwitchCompat switch3 = findViewById(R.id.switch_three_setting);
        bindStickyObserver(8, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                switch3.setChecked(data.getBoolean("isCheck", false));
            }
        });
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.post(8, BundleFactory.checkBundle(isChecked));
            }
        });

        // Cancel does not undo earlier toggles, because each one was posted as it happened.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.absorbed_setting_layout);
        init();
    }
}
