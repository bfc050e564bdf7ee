/*
 * Fills one picker row with three background tiles and keeps the selection mark in step across all
 * rows. Each bound tile subscribes to event 2, which carries a row and column; a tap or a radio
 * check posts that event, and every subscribed tile compares it to its own position to show or
 * hide its mark and store the choice. Tapping the visible mark posts the task title and the tile's
 * image bundle, which start the countdown screen.
 */
package com.quavoto.note.ui.absorbedBack;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;

public class BackgroundGridAdapter extends RecyclerView.Adapter<BackgroundGridAdapter.GridViewHolder> {
    /**
     * Index of the outer row, combined with the tile position to pick the image from
     * BundleFactory.
     */
    private final int rowIndex;

    public BackgroundGridAdapter(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.adapter_absorbed_back_grid_item, null);
        return new GridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        View v = holder.getItemView();
        TextView tileView = v.findViewById(R.id.activity_main01);
        tileView.setBackgroundResource(R.drawable.timg);

        RadioButton radio = v.findViewById(R.id.radio);
        View selectedMark = v.findViewById(R.id.selected_mark);

        Bundle bundle = BundleFactory.imageBundle(rowIndex, position);

        tileView.setBackgroundResource(bundle.getInt("img"));

        final EventBus.EventCallback<Bundle> observer = new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                int currentRow = data.getInt("row", 0);
                int currentCol = data.getInt("col", 0);

                boolean isCurrent = currentCol == position
                        && currentRow == rowIndex;

                selectedMark.setVisibility(isCurrent ? View.VISIBLE : View.GONE);

                // This guard also ends the loop begun by setChecked below, whose listener posts
                // event 2 again with the same position.
                if (radio.isChecked() == isCurrent)
                    return;

                // Example: tapping row 1, tile 2 checks that radio and unchecks the old one at row
                // 0, tile 0; both tiles then store row 1, column 2.
                radio.setChecked(isCurrent);

                // 保存选中的背景位置
                SettingsPrefs.setBackgroundPosition(radio.getContext(), currentRow, currentCol);
            }
        };

        // A rebound tile drops its earlier observer, and event 1, posted when the picker closes,
        // drops the current one.
        EventBus.unsubscribe(2, holder.observerId);
        holder.observerId = EventBus.subscribe(2, observer);
        EventBus.subscribeStickyOnce(1, data -> EventBus.unsubscribe(2, holder.observerId));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(2, BundleFactory.rowColBundle(rowIndex, position));
            }
        });

        selectedMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 11 goes first so the title is already posted when event 3 opens the
                // countdown screen.
                EventBus.post(11, BundleFactory.matterBundle(null));
                EventBus.post(3, bundle);
            }
        });

        radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    EventBus.post(2, BundleFactory.rowColBundle(rowIndex, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every row shows three tiles, positions 0 to 2.
        return 3;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        /**
         * Id of the event-2 subscription from the last bind, kept so a rebind or event 1 can
         * remove it.
         */
        private int observerId;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
