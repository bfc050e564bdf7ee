/*
 * Builds the focus panel. Its buttons post page-switch requests on event 0 with pages 3, 4 and 5,
 * and it fills the panel from two event streams. Event 12 can prefill the matter name field. Event
 * 118 carries a duration and a tomato count, shown as hours, minutes and a number. rootView must
 * be inflated before setupListeners runs, because every handler looks its views up through it.
 */
package com.quavoto.note.ui.nav.absorbed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavoto.note.R;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import java.util.Locale;

/**
 * 专注面板
 *
 * 可输入事项名，显示专注时长与番茄数
 */
public class AbsorbedFragment extends Fragment {
    private View rootView;

    private void setupListeners() {
        rootView.findViewById(R.id.changeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed name is posted on event 11 before the page switch on event 0, so it
                // goes out ahead of the request to open page 3.
                EventBus.post(11, BundleFactory.matterBundle(
                        ((EditText) rootView.findViewById(R.id.matterName)).getText().toString()
                ));
                Log.e("onClick", "to page absorbed");
                EventBus.post(0, BundleFactory.pageBundle(3));
            }
        });

        rootView.findViewById(R.id.switchStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(0, BundleFactory.pageBundle(4));
            }
        });

        rootView.findViewById(R.id.switchLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(0, BundleFactory.pageBundle(5));
            }
        });

        // subscribeStickyOnce returns the subscription id, and that id is handed straight to
        // unsubscribe, so the subscription is removed as soon as it is made.
        EventBus.unsubscribe(12,
                EventBus.subscribeStickyOnce(12, new EventBus.EventCallback<Bundle>() {
                    @Override
                    public void onEvent(Bundle bundle) {
                        String text = bundle.getString("name", "");
                        // This writes into the delivered bundle itself, so any later reader of
                        // that same bundle also gets an empty name.
                        bundle.putString("name", ""); // 保证不会多次接受相同内容
                        ((EditText) rootView.findViewById(R.id.matterName)).setText(text);
                    }
                })
        );

        EventBus.subscribeSticky(118, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle bundle) {
                long duration = bundle.getLong("duration", 0);
                int tomato = bundle.getInt("tomato", 0);
                // Duration is divided by 60 twice. 5430 becomes 90, which gives hour 1 and min 30,
                // shown as "01" and "30". The remainder of the first division is dropped, and
                // hours above 99 print with three digits.
                duration /= 60;
                long min = duration % 60;
                long hour = duration / 60;
                ((TextView) rootView.findViewById(R.id.clockHour)).setText(
                        String.format(Locale.CHINA, "%02d", hour));
                ((TextView) rootView.findViewById(R.id.clockMin)).setText(
                        String.format(Locale.CHINA, "%02d", min));
                ((TextView) rootView.findViewById(R.id.tomatoCount)).setText(
                        String.format(Locale.CHINA, "%d", tomato));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.absorbed_panel, container, false);
        setupListeners();
        return rootView;
    }
}
