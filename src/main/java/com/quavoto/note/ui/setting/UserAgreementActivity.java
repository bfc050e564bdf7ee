/*
 * Shows the user agreement or the privacy policy, chosen by the intent's int extra "type", in a
 * WebView loading a bundled asset page.
 */
package com.quavoto.note.ui.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavoto.note.base.BaseActivity;

import com.quavoto.note.R;

public class UserAgreementActivity extends BaseActivity {

    public TextView titleView;
    public WebView webView;

    public String privacyUrl = "file:///android_asset/privacy.html";
    public String userAgreementUrl = "file:///android_asset/user.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // An absent extra reads as 0, so the user agreement is the default, and any nonzero value
        // selects the privacy policy.
        if (getIntent().getIntExtra("type", 0) == 0){
            titleView.setText(getString(R.string.user_agreement));
            webView.loadUrl(userAgreementUrl);
        } else {
            titleView.setText(getString(R.string.privacy_policy));
            webView.loadUrl(privacyUrl);
        }
    }


}
