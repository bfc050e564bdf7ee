/*
 * Shows a screen with a title bar and a web view, both filled from intent extras. The static open
 * helper writes the "title" and "address" extras, and onCreate reads them back under the same
 * keys, so the two must stay in step. The back icon is the only control, and it closes the screen.
 */
package com.quavoto.note.ui.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;

/**
 * Shows a titled web page, such as the privacy policy or the user agreement.
 */
public class ProtocolWebViewActivity extends BaseActivity {

    public static void open(Context context, String address, String title) {
        Intent intent = new Intent(context, ProtocolWebViewActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, so the findViewById calls below can find the title, the
        // web view and the back button.
        setContentView(R.layout.activity_user_agreement);

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("address"));

        // Back only finishes this activity and returns no result to the caller.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
