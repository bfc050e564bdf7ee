/*
 * Hosts the matter page. It holds a VerticalViewPager with two pages from PagerAdapter, the card
 * pager and the record list, plus a button that requests page 1 on event 0. The adapter is kept in
 * a field so onStart can rerun its refreshers, and onDestroyView detaches it.
 */
package com.quavoto.note.ui.nav.matter;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.quavoto.note.R;
import com.quavoto.note.component.VerticalViewPager;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

/**
 * 事务相关Fragment
 *
 * 纵向翻页显示重要事务卡片和事务列表
 * */
public class MatterFragment extends Fragment {
    private View rootView;
    private PagerAdapter pagerAdapter;

    /** 设置 ViewPager */
    private void setupPager() {
        VerticalViewPager pager = rootView.findViewById(R.id.matterPager);
        pager.setAdapter(pagerAdapter = new PagerAdapter(getContext()));

        // Passing true makes the pager draw its pages in reverse order while DepthPageTransformer
        // positions them.
        pager.setPageTransformer(true, new PagerAdapter.DepthPageTransformer());

        rootView.findViewById(R.id.completeList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(0, BundleFactory.pageBundle(1));
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matter_main, container, false);

        setupPager();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reruns every refresher, so the card list subscribes to event 102 again
        // whenever the fragment is started.
        pagerAdapter.runEntryCallbacks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the adapter destroys its pages, which drops the list page's subscription.
        ((VerticalViewPager) rootView.findViewById(R.id.matterPager)).setAdapter(null);
    }
}
