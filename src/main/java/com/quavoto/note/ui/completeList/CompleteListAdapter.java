/*
 * Adapts the shared record list for CompleteList's ListView and appends one extra row built from
 * the add-button layout. Record rows are inflated once per position and kept in viewCache;
 * convertView is never used.
 */
package com.quavoto.note.ui.completeList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.model.EventRecord;

import java.util.HashMap;
import java.util.List;

public class CompleteListAdapter extends ArrayAdapter<EventRecord> {
    private final Context context;
    private final List<EventRecord> items;
    private final int layoutRes;
    /**
     * Row views are cached by position and built once. Their text is set from the record at that
     * position on every call.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public CompleteListAdapter(@NonNull Context context, int resource, @NonNull List<EventRecord> objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        layoutRes = resource;
    }

    @Override
    public int getCount() {
        // One extra row follows the records. With 3 records, positions 0 to 2 are cards and
        // position 3 is the add button. An empty list still yields a count of 1.
        return items.size() + 1;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (position == items.size()) {
            // The button row is inflated fresh on each call and is not cached.
            return View.inflate(context, R.layout.complete_list_add_btn, null);
        } else {
            View cache = viewCache.get(position);
            EventRecord currEvent = items.get(position);
            if (cache == null) {
                cache = View.inflate(context, layoutRes, null);
                viewCache.put(position, cache);
            }
            ((TextView) cache.findViewById(R.id.event)).setText(currEvent.getEvent());
            ((TextView) cache.findViewById(R.id.time)).setText(currEvent.getTime());
            return cache;
        }
    }
}
