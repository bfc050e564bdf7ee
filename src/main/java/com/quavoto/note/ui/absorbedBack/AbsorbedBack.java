/*
 * Shows the background picker as a vertical list of category rows, and opens the countdown screen
 * when event 3 arrives from a tile whose selected mark was tapped.
 */
package com.quavoto.note.ui.absorbedBack;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.ui.absorbed.Absorbed;
import com.quavoto.note.util.EventBus;

public class AbsorbedBack extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_absorbed_back);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted with no payload on every destroy; the grid tiles listen for it.
        EventBus.post(1, null);
    }

    private void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_type);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new BackgroundTypeAdapter());

        // Launches the countdown screen on each event 3 received while this picker is bound.
        bindObserver(3, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                openActivity(Absorbed.class);
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
