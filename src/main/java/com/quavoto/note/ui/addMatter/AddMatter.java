/*
 * Screen for adding an item, with two swipeable pages (a note page and a calendar page) supplied
 * by AddMatterPagerAdapter and labelled by a tab strip. Confirm posts event id 5 with a save
 * bundle carrying the selected tab position, and the adapter's listener uses it to decide which
 * page's input to publish. When the activity is destroyed it posts id 5 again with the flag off,
 * so that listener still runs and drops its subscriptions.
 */
package com.quavoto.note.ui.addMatter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

public class AddMatter extends BaseActivity {

    private void init() {
        final TabLayout tabLayout = findViewById(R.id.tab_layout_add_matter);
        final ViewPager2 viewPager = findViewById(R.id.view_pager2_add_matter);
        TabLayoutMediator mediator = new TabLayoutMediator(
                tabLayout,
                viewPager,
                true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Positions match the adapter's view types: 0 is the note tab and 1 the
                        // calendar tab. The adapter reports two items, so any other position is
                        // unexpected and throws.
                        switch (position){
                            case 0:
                                tab.setText(R.string.label_note);
                                break;
                            case 1:
                                tab.setText(R.string.label_caledar);
                                break;
                            default:
                                throw new Error("不应该存在的position");
                        }
                    }
                }
        );
        // The adapter must be set before attach, which requires the ViewPager2 to already have
        // one.
        viewPager.setAdapter(new AddMatterPagerAdapter());
        mediator.attach();


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(
                        5,
                        BundleFactory.savePositionBundle(
                                true,
                                tabLayout.getSelectedTabPosition()
                        )
                );
                // finish leads to onDestroy, which posts id 5 once more with the flag off. The
                // adapter's listener removed its own subscription while handling the first post,
                // so the save is not repeated.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_matter_layout);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.post(5, BundleFactory.saveStatusBundle(false));
    }
}
