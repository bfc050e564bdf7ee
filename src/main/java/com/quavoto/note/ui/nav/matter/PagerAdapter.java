/*
 * Supplies the two pages of the matter pager. Page 0 is a horizontal card RecyclerView refilled
 * through MatterRefresher; page 1 is a ListView of records refilled from event 100. Refreshers are
 * collected in entries and run right after page 0 is built and whenever runEntryCallbacks is
 * called from outside. The page-1 subscription id is kept so destroyItem can drop it.
 * DepthPageTransformer lays the pages out as a stack while the pager scrolls.
 */
package com.quavoto.note.ui.nav.matter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.note.R;
import com.quavoto.note.model.EventRecord;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.DensityUtils;
import com.quavoto.note.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final Context context;
    /**
     * Each instantiation of page 0 appends one refresher. Nothing in this class removes entries,
     * so runEntryCallbacks runs every refresher ever added.
     */
    private final List<RefreshCallback> entries = new ArrayList<>();
    /**
     * Id of the latest event-100 subscription. destroyItem for position 1 unsubscribes with it.
     */
    private int listObserverId;

    public PagerAdapter(Context context) {
        this.context = context;
    }

    public void runEntryCallbacks() {
        for (RefreshCallback callback : entries) {
            callback.callback();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Only page 1 subscribes, so only its removal unsubscribes. Page 0's refresher stays in
        // entries.
        if (position == 1) {
            EventBus.unsubscribe(100, listObserverId);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        switch (position) {
            case 0:
                view = View.inflate(context, R.layout.matter_pending, null);
                RecyclerView recyclerView = view.findViewById(R.id.cards);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);

                List<MustEvent> cardList = new ArrayList<>();
                MatterCardAdapter adapter = new MatterCardAdapter(context, cardList);
                recyclerView.setAdapter(adapter);

                entries.add(new MatterRefresher(this, cardList, adapter));

                container.addView(view);
                // Runs all refreshers at once, so the new card list is filled on first display
                // without waiting for onStart.
                runEntryCallbacks();
                break;
            case 1:
                view = View.inflate(context, R.layout.matter_list_view, null);
                ListView listView = view.findViewById(R.id.itemList);
                List<EventRecord> itemList = new ArrayList<>();
                MatterListAdapter listAdapter = new MatterListAdapter(context, R.layout.matter_list_card, itemList);
                // Subscribed before the adapter is set on the list. The callback rewrites itemList
                // in place, with each id naming a sub-bundle, then notifies the adapter.
                listObserverId = EventBus.subscribeSticky(100, new EventBus.EventCallback<Bundle>() {
                    @Override
                    public void onEvent(Bundle bundle) {
                        itemList.clear();
                        for (String id : bundle.getStringArrayList("idList")) {
                            Bundle thisBundle = bundle.getBundle(id);
                            itemList.add(new EventRecord(
                                    thisBundle.getString("event", ""),
                                    thisBundle.getString("time", ""),
                                    Integer.parseInt(id)
                            ));
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                });
                listView.setAdapter(listAdapter);


                view.findViewById(R.id.lockList).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.post(0, BundleFactory.pageBundle(2));
                    }
                });

                container.addView(view);
                break;
            default: // 不可能走到这一步
                throw new Error("position error");
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            // 视图宽高
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            // Positions are relative to the current page: 0 is the current page, -1 is one page
            // before it and 1 is one page after it.
            if (position < -1) { // page off screen
                view.setAlpha(0);
            } else if (position <= 0) { // page above current position: [-1 , 0]
                // The page fades and shrinks as it leaves. At position -0.5, alpha is 0.5, scale
                // is 0.75 + 0.25 × 0.5 = 0.875, translationY is 122dp × -0.5 = -61dp, and
                // translationX is half the page width.
                view.setAlpha(1 + position);
                view.setTranslationY(DensityUtils.dp2px(view.getContext(), 122) * position);
                view.setTranslationX(pageWidth * -position);

                // position: -1, scale:0.75; position: 0, scale:1
                float scale = 1 - Math.abs(position);
                scale = 0.75f + (1 - 0.75f) * scale;

                // 以底边中点为缩放中心
                view.setPivotY(pageHeight);
                view.setPivotX((float) pageWidth/ 2);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (position <= 1) { // layer below: (0 , 1]
                // The next page sits 142dp × position lower at full size. A Z of 2 lifts it above
                // pages at the default Z.
                view.setTranslationY(DensityUtils.dp2px(view.getContext(), 142) * position);
                view.setTranslationX(pageWidth * -position);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setZ(2);

            } else { // page off screen
                // Pages beyond the next are pushed down by a full page height per position and
                // made fully opaque again.
                view.setTranslationY(pageHeight * position);
                view.setAlpha(1);
            }
        }
    }

    interface RefreshCallback {
        void callback();
    }
}
