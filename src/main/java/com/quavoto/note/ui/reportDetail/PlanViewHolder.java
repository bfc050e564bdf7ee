/*
 * Fills one plan-report row from an EventRecord: the event text, and its time with the 分 (minutes)
 * suffix, so a time of "30" shows as 30分.
 */
package com.quavoto.note.ui.reportDetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.EventRecord;

import java.util.Locale;

public class PlanViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;

    public PlanViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    /**
     * Views are found by id on each bind; nothing is cached in the holder.
     */
    public void bind(EventRecord event) {
        ((TextView)rootView.findViewById(R.id.event)).setText(event.getEvent());
        ((TextView)rootView.findViewById(R.id.time)).setText(String.format(Locale.CHINA, "%s分", event.getTime()));
    }
}
