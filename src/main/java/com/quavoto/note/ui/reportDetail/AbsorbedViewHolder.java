/*
 * Fills one row of the absorbed-time list from an ItemInfo, looking up each child view by id on
 * every bind rather than caching them. Durations get the 分 (minutes) suffix, and the tomato label
 * is shown or hidden from the count.
 */
package com.quavoto.note.ui.reportDetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.ItemInfo;

import java.util.Locale;

public class AbsorbedViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;

    public AbsorbedViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    /**
     * Example: a getDetail of "25" shows as 25分 in the time view, and a getTitle of "90" shows as
     * 累计专注90分 (total focus 90 minutes) in iconDes.
     */
    public void bind(ItemInfo info) {
        ((TextView)rootView.findViewById(R.id.event)).setText(info.getSummary());
        ((TextView)rootView.findViewById(R.id.time)).setText(String.format(Locale.CHINA,"%s分",info.getDetail()));

        int tomato = info.getId();
        // A tomato count of 0 hides the tomato label, and a positive count shows it with the number
        // filled in.
        rootView.findViewById(R.id.planName).setVisibility(tomato == 0 ? View.GONE : View.VISIBLE);
        if (tomato > 0) ((TextView)rootView.findViewById(R.id.planNumber)).setText(String.valueOf(tomato));
        ((TextView)rootView.findViewById(R.id.iconDes)).setText(String.format(Locale.CHINA,"累计专注%s分",info.getTitle()));
    }
}
