/*
 * Fills one row of the required-items list from a PlanEvent: an icon from its resource id, the
 * event name, and the value of getPlanName followed by 分 (minutes).
 */
package com.quavoto.note.ui.reportDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.PlanEvent;

import java.util.Locale;

public class MustViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;

    public MustViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void bind(PlanEvent event) {
        ImageView iconView = rootView.findViewById(R.id.icon);
        // The resource id comes straight from the event, so it must name a drawable resource.
        iconView.setImageResource(event.getIconResId());
        ((TextView)rootView.findViewById(R.id.event)).setText(event.getEventName());
        ((TextView)rootView.findViewById(R.id.time)).setText(String.format(Locale.CHINA, "%s分", event.getPlanName()));
    }
}
