/*
 * Fills the note page's label grid with 30 cells. Each cell gets a MustEvent built from a row type
 * and an index within that row, and shows that event's icon. Tapping a cell posts its event on id
 * 4, where the note page's sticky subscription reads it.
 */
package com.quavoto.note.ui.addMatter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

public class DayGridAdapter extends RecyclerView.Adapter<DayGridAdapter.DayViewHolder> {

    /**
     * A holder already showing this position's event is left as is. For example, position 23 has
     * type 3 and index 2, and 3 * 7 + 2 = 23.
     */
    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        //不该多次绑定
        if (holder.getItem() != null && holder.getItem().getType() * 7 + holder.getItem().getIndex() == position) return;
        int viewType = getItemViewType(position);
        holder.setItem(
                new MustEvent(viewType, position - viewType * 7, "", -1)
        );
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // All row types share one layout; the type only decides which event onBindViewHolder
        // builds.
        View view = View.inflate(context, R.layout.a_m_calendar_item, null);
        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Four rows of seven plus two gives 30 cells. Positions 21 to 29 all get row type 3, so
        // that row's indexes run from 0 to 8.
        return 7 * 4 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        //行类型
        if (position < 7) {
            return 0;
        }
        if (position < 14) {
            return 1;
        }
        if (position < 21) {
            return 2;
        }
        return 3;
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MustEvent item;
        private final ImageView iconView;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(this);
        }

        public MustEvent getItem() {
            return item;
        }

        public void setItem(MustEvent item) {
            this.item = item;
            iconView.setImageResource(item.getLabelResId());
        }

        @Override
        public void onClick(View v) {
            EventBus.post(
                    4,
                    BundleFactory.typeBundle(item)
            );
        }
    }
}
