/*
 * Full-screen dialog that turns one item's name, id and type into EventBus posts. Delete posts the
 * name on channel 12, and the page button posts the id on channel 106 or 107, chosen by type.
 * readArguments must fill the fields before any button is tapped. onCreateView inflates the layout
 * and wires the listeners, and onStart stretches the window and clears its background.
 */
package com.quavoto.note.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavoto.note.R;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

public class EventDialog extends DialogFragment {
    /**
     * Set by readArguments. Type 1 or 2 selects the page channel, and any other value makes the
     * page click throw.
     */
    private int itemType;
    private int itemId;
    private String eventName;

    /**
     * A tap on the root view itself, outside the buttons, closes the dialog.
     */
    private void bindListeners(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                dismiss();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel 12 gets the event name under key "name". The dialog then closes without
                // waiting for state to be saved.
                EventBus.post(12,BundleFactory.nameBundle(eventName));
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.page1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: type 1 posts the id to channel 107 and type 2 to channel 106. If no
                // arguments were read, the type is still 0, so this throws.
                int event;
                switch (itemType){
                    case 1:
                        event = 107;
                        break;
                    case 2:
                        event = 106;
                        break;
                    default:
                        throw new Error("isError");
                }
                EventBus.post(event,BundleFactory.idBundle(itemId));
                dismiss();
            }
        });
    }

    /**
     * Missing keys fall back to an empty name, id 0 and type 1, so a bundle without "type" routes
     * the page button to channel 107.
     */
    public void readArguments(Bundle bundle) {
        eventName = bundle.getString("name","");
        itemId = bundle.getInt("id",0);
        itemType = bundle.getInt("type",1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status,container,false);
        setStyle(STYLE_NO_TITLE,R.style.dialog_full_screen);
        bindListeners(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover a fragment with no dialog or a dialog with no window. Otherwise
        // the window fills the screen, and its transparent background leaves only the inflated
        // layout visible.
        Dialog dialog = getDialog();
        if (dialog != null){
            Window window = dialog.getWindow();
            if (window!=null){
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                );
                window.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
                );
            }
        }
    }
}
