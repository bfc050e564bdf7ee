/*
 * Builds a page with a horizontal habit list and a vertical plan list. Both are wired to
 * MessageCenter channels: HabitItemsListener on 102, PlanItemsListener on 100, and
 * MatterPageListener on 120 with this fragment. The listeners receive the same list and adapter
 * objects the RecyclerViews display, so updates arriving on those channels reach the lists.
 * Message 2185 is sent last, once every listener and adapter is in place.
 */
package com.quavoto.note.ui.nav.matter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.lib.support.events.MessageCenter;
import app.shared.notes.model.HabitItem;
import app.shared.notes.model.PlanItem;
import app.shared.notes.ui.nav.tasks.EveryDayMustAdapter;
import app.shared.notes.ui.nav.tasks.FloatButtonClickListener;
import app.shared.notes.ui.nav.tasks.HabitItemsListener;
import app.shared.notes.ui.nav.tasks.MatterPageListener;
import app.shared.notes.ui.nav.tasks.PlanAdapter;
import app.shared.notes.ui.nav.tasks.PlanItemsListener;
import app.shared.notes.ui.nav.tasks.ToCompleteListClickListener;

import com.quavoto.note.R;

import java.util.ArrayList;
import java.util.List;

public class MatterFragment1 extends Fragment {

    public View rootView;
    public static final int DEFAULT_MODE = 0;
    /**
     * Handed to PlanAdapter, and final so the reference passed there can never be reassigned.
     */
    public final List<PlanItem> planItems = new ArrayList<>();
    public boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_matter1, container, false);

        MessageCenter.subscribe(120, new MatterPageListener(this));

        RecyclerView everyDayMust = rootView.findViewById(R.id.every_day_must);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Only the habit strip is horizontal; the plan list keeps the default vertical layout
        // manager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView planList = rootView.findViewById(R.id.rv_plan);

        everyDayMust.setLayoutManager(linearLayoutManager);
        planList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The same list instance goes to both the adapter and the listener subscribed on 102.
        ArrayList<HabitItem> everyDayMustList = new ArrayList<>();
        EveryDayMustAdapter everyDayMustAdapter = new EveryDayMustAdapter(getContext(), everyDayMustList);
        PlanAdapter planListAdapter = new PlanAdapter(planItems);

        everyDayMust.setAdapter(everyDayMustAdapter);
        MessageCenter.subscribe(102, new HabitItemsListener(everyDayMustList, everyDayMustAdapter));

        // PlanItemsListener gets both this fragment, whose planItems the plan adapter was built
        // with, and the adapter itself.
        MessageCenter.observe(100, new PlanItemsListener(this, planListAdapter));

        planList.setAdapter(planListAdapter);
        rootView.findViewById(R.id.to_complete_list).setOnClickListener(ToCompleteListClickListener.INSTANCE);
        rootView.findViewById(R.id.float_button).setOnClickListener(FloatButtonClickListener.INSTANCE);

        // Must stay after all subscribe and observe calls above, or messages triggered by it could
        // arrive before the listeners exist.
        MessageCenter.send(2185, null);

        return rootView;
    }

    @Override
    public void X() {
        // Marks the lifecycle callback as handled, as the base implementation does.
        C = true;
    }
}
