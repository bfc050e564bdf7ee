/*
 * Shows the about screen: a back control that finishes the activity, a visible title, and the
 * app's versionName read from PackageManager.
 */
package com.quavoto.note.ui.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoto.note.base.BaseActivity;

import com.quavoto.note.R;

public class AboutActivity extends BaseActivity {

    public TextView titleView;
    public TextView versionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_title);
        versionView = findViewById(R.id.tv_version);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("关于");

        // Looking up the app's own package normally succeeds. If it throws, the trace is printed
        // and the version view keeps its layout text.
        try {
            versionView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
