/*
 * Builds the picker's three category rows, each a label above a horizontal list whose
 * BackgroundGridAdapter receives the row index.
 */
package com.quavoto.note.ui.absorbedBack;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;

public class BackgroundTypeAdapter extends RecyclerView.Adapter<BackgroundTypeAdapter.TypeViewHolder> {
    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.adapter_absorbed_back_type_item, null);
        return new TypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        View v = holder.getItemView();
        TextView matterTypeTextView = v.findViewById(R.id.matterType);
        // The nested list comes from the row layout, so each row owns its own inner RecyclerView.
        RecyclerView recyclerView = v.findViewById(R.id.nested_recycler_view);

        // 将外部RecyclerView的位置作为内部Adapter的参数传递
        BackgroundGridAdapter gridAdapter = new BackgroundGridAdapter(position);
        // A new grid adapter and layout manager are made on every bind, so a rebound row starts
        // with a fresh inner list.
        recyclerView.setAdapter(gridAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        String matterType;
        switch (position) {
            case 0: matterType = "图片背景"; break;
            case 1: matterType = "渐变背景"; break;
            case 2: matterType = "纯色背景"; break;
            // Positions outside 0 to 2 return before the label is set.
            default: return;
        }

        matterTypeTextView.setText(matterType);
    }

    @Override
    public int getItemCount() {
        // Three categories, matching the three labels above.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so RecyclerView never reuses one row's holder at
        // another position.
        return position;
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
