/*
 * Supplies a RecyclerView with PlanEvent rows, each drawn by a MustViewHolder inflated from
 * item_must_report, and leaves filling each row to the holder's bind. setItems replaces the list
 * reference without notifying, so the owner calls notifyDataSetChanged after it.
 */
package com.quavoto.note.ui.reportDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.PlanEvent;

import java.util.ArrayList;
import java.util.List;

public class MustAdapter extends RecyclerView.Adapter<MustViewHolder> {
    private final Context context;
    /**
     * Empty until setItems, so the list shows no rows before the first report arrives.
     */
    private List<PlanEvent> items = new ArrayList<>();

    public MustAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PlanEvent> items){
        this.items = items;
    }

    @NonNull
    @Override
    public MustViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MustViewHolder(View.inflate(context, R.layout.item_must_report, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MustViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
