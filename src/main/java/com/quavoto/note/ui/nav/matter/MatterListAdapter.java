/*
 * Adapts the matter record list for a ListView, with one cached row per record id. Each row has a
 * long-press handler that posts the record on event 9. It also has a lock checkbox: checking it
 * swaps the row background and plays a shake animation, and when that ends the record's id is
 * posted on event 105. The list shown is owned and refilled by the page that created this adapter.
 */
package com.quavoto.note.ui.nav.matter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.model.EventRecord;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import java.util.HashMap;
import java.util.List;

public class MatterListAdapter extends ArrayAdapter<EventRecord> {
    private final Context context;
    private final List<EventRecord> items;
    private final int layoutRes;
    /**
     * Rows are cached by record id, not by position, so a row follows its record when the order
     * changes. A cached row keeps the checkbox state it was built with; its text is set again on
     * every call.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public MatterListAdapter(@NonNull Context context, int resource, @NonNull List<EventRecord> objects) {
        super(context, resource, objects);
        this.context = context;
        items = objects;
        layoutRes = resource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final EventRecord record = items.get(position);
        final int id = record.getId();
        View cache = viewCache.get(id);
        if (cache == null) {
            cache = View.inflate(context, layoutRes, null);

            CheckBox checkBox = cache.findViewById(R.id.lock);
            // finalCache is an effectively final copy of cache, so the anonymous listener below
            // can capture it.
            View finalCache = cache;

            cache.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Posts the id, the event name and the constant 2 on event 9.
                    // MatterCardAdapter posts the same event with 1.
                    EventBus.post(9, BundleFactory.idNameTypeBundle(
                            record.getId(), record.getEvent(), 2));
                    return true;
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking does anything. Unchecking runs no code, so the swapped
                    // backgrounds stay as they are.
                    if (isChecked) {
                        finalCache.findViewById(R.id.fakeBack).setVisibility(View.VISIBLE);
                        finalCache.findViewById(R.id.normalBack).setVisibility(View.GONE);
                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake_it);
                        // The shake starts 500 ms after it is due, and event 105 is only posted
                        // when it ends, so the post waits for the whole animation.
                        anim.setStartOffset(500);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                EventBus.post(105, BundleFactory.planIdBundle(id));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        // setAnimation attaches the animation without calling start, so it begins
                        // when fakeBack is next drawn. The visibility change above brings that
                        // draw about.
                        finalCache.findViewById(R.id.fakeBack).setAnimation(anim);
                    }
                }
            });
            viewCache.put(id, cache);
        }
        ((TextView) cache.findViewById(R.id.event)).setText(record.getEvent());
        ((TextView) cache.findViewById(R.id.time)).setText(record.getTime());

        return cache;
    }
}
