/*
 * Shows the about screen with a version label set in code, and closes itself when the back view is
 * tapped.
 */
package com.quavoto.note.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        TextView versionTextView = findViewById(R.id.versionTextView);
        // The label is a literal here rather than read from the build, so it changes only by
        // editing this line.
        versionTextView.setText("1.0.4.G");

        // 设置返回按钮的点击事件
        View exit = findViewById(R.id.back);
        exit.setOnClickListener(v -> finish());
    }
}
