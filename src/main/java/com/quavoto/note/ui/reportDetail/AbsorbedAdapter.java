/*
 * Supplies a RecyclerView with rows built from a list of ItemInfo, one AbsorbedViewHolder per row
 * inflated from item_report_absorbed, and hands filling each row to the holder's bind. setItems
 * only swaps the list reference, so the owner must call notifyDataSetChanged afterwards for the
 * view to redraw.
 */
package com.quavoto.note.ui.reportDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AbsorbedAdapter extends RecyclerView.Adapter<AbsorbedViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 until setItems is called.
     */
    private List<ItemInfo> items = new ArrayList<>();

    public AbsorbedAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ItemInfo> items){
        this.items = items;
    }

    @NonNull
    @Override
    public AbsorbedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AbsorbedViewHolder(View.inflate(context, R.layout.item_report_absorbed, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AbsorbedViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
