/*
 * Supplies a RecyclerView with EventRecord rows, each drawn by a PlanViewHolder inflated from
 * item_plan_report, with filling each row left to the holder's bind. setItems swaps the list
 * reference without notifying, so the owner calls notifyDataSetChanged afterwards.
 */
package com.quavoto.note.ui.reportDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanViewHolder>{
    private final Context context;
    /**
     * Empty until setItems, so getItemCount is 0 before the first report.
     */
    private List<EventRecord> items = new ArrayList<>();

    public PlanAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<EventRecord> items){
        this.items = items;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PlanViewHolder(View.inflate(context, R.layout.item_plan_report, null));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
