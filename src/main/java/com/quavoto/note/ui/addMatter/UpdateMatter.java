/*
 * Opens an editor for an existing item, taking its type, icon, id, time and name from the intent
 * extras. They go into a MatterPagerAdapter shown in a ViewPager2, with tabs built by
 * MatterTabStrategy through a TabLayoutMediator. The save button is relabelled and bound to
 * UpdateSaveClickListener with the type. Every destroy broadcasts message 5 with isSave set to
 * false.
 */
package com.quavoto.note.ui.addMatter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.common.lib.support.events.MessageCenter;
import app.shared.notes.base.BaseActivity;
import app.shared.notes.ui.editor.ClosePageClickListener;
import app.shared.notes.ui.editor.MatterPagerAdapter;
import app.shared.notes.ui.editor.MatterTabStrategy;
import app.shared.notes.ui.editor.UpdateSaveClickListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavoto.note.R;

public class UpdateMatter extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    public MatterPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_add_matter);

        TabLayout tabLayout = findViewById(R.id.matter_tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.matter_view_pager);

        // The launching intent must carry extras. Missing int keys read as 0, and missing strings
        // as null.
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("type");
        int icon = bundle.getInt("icon");
        int id = bundle.getInt("id");
        String time = bundle.getString("time");
        String name = bundle.getString("name");

        // Created early but attached only after setAdapter below, since TabLayoutMediator.attach
        // throws if the ViewPager2 has no adapter yet.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, true, new MatterTabStrategy(type));

        if (type == 4215) {
            pagerAdapter = new MatterPagerAdapter(this,
                    4215,
                    name,
                    icon,
                    id,
                    time);
        } else {
            // Every type other than 4215, including the default 0, is passed to the adapter as
            // 4198.
            pagerAdapter = new MatterPagerAdapter(this,
                                4198,
                                name,
                                icon,
                                id,
                                time);
        }

        viewPager2.setAdapter(pagerAdapter);
        mediator.attach();
        if (type != 4215) {
            // Tabs exist only after attach has populated them, so this override of the first tab's
            // text must come after it.
            tabLayout.getTabAt(0).setText(R.string.event_title_plan);
        }

        findViewById(R.id.close_page).setOnClickListener(new ClosePageClickListener(this));
        TextView save = findViewById(R.id.save);
        save.setText("修改");
        save.setOnClickListener(new UpdateSaveClickListener(this, type));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSave", false);
        // Sent unconditionally, whether or not the save listener ever ran.
        MessageCenter.send(5, bundle);
    }
}
