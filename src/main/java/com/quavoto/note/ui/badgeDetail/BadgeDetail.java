/*
 * Shows the detail screen for three badges: it posts event 115, then listens on event 116 for a
 * bundle of three counts and paints each badge's icon, text color and number from it. The back
 * button only finishes the activity. init must run after setContentView, because every view lookup
 * goes through the inflated layout.
 */
package com.quavoto.note.ui.badgeDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.util.EventBus;

public class BadgeDetail extends BaseActivity {
    private void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EventBus.post(115, null);
        bindStickyObserver(116, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle bundle) {
                // A count that is missing or 0 selects the _h icon and text color 0xffd4d4d4. Any
                // other value, such as badgeTomato 4, selects the normal icon and 0xffffa588 text.
                // The number is printed either way, so 0 shows as "0".
                int time = bundle.getInt("badgeTime", 0);
                int absorb = bundle.getInt("badgeAbsorbed", 0);
                int tomato = bundle.getInt("badgeTomato", 0);
                ((ImageView) findViewById(R.id.badgeTime)).setImageResource(
                        time == 0 ? R.drawable.ic_badge_time_h : R.drawable.ic_badge_time);
                ((ImageView) findViewById(R.id.badgeAbsorb)).setImageResource(
                        absorb == 0 ? R.drawable.ic_badge_absorbed_h : R.drawable.ic_badge_absorbed);
                ((ImageView) findViewById(R.id.badgeTomato)).setImageResource(
                        tomato == 0 ? R.drawable.ic_badge_tomato_h : R.drawable.ic_badge_tomato);

                TextView textTime = findViewById(R.id.badgeTimeTex);
                textTime.setTextColor(time == 0 ? 0xffd4d4d4 : 0xffffa588);
                textTime.setText(String.valueOf(time));

                TextView textAbsorb = findViewById(R.id.badgeAbsorbTex);
                textAbsorb.setTextColor(absorb == 0 ? 0xffd4d4d4 : 0xffffa588);
                textAbsorb.setText(String.valueOf(absorb));

                TextView textTomato = findViewById(R.id.badgeTomatoTex);
                textTomato.setTextColor(tomato == 0 ? 0xffd4d4d4 : 0xffffa588);
                textTomato.setText(String.valueOf(tomato));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_detail);
        init();
    }
}
