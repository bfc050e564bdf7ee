/*
 * Reloads the card list from a bundle. It replaces the refresher's list with one MustEvent per
 * numeric id in idList and notifies the card adapter. Missing fields default to 0, an empty string
 * or false.
 */
package com.quavoto.note.ui.nav.matter;

import android.os.Bundle;

import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.EventBus;

class MatterListLoader implements EventBus.EventCallback<Bundle> {

    final MatterRefresher refresher;

    MatterListLoader(MatterRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onEvent(Bundle bundle) {
        // The list is rewritten in place because MatterCardAdapter holds this same list object.
        refresher.list.clear();
        for (String id : bundle.getStringArrayList("idList")) {
            Bundle thisBundle = bundle.getBundle(id);
            refresher.list.add(new MustEvent(
                    thisBundle.getInt("col", 0),
                    thisBundle.getInt("iconId", 0),
                    thisBundle.getString("eventName", ""),
                    thisBundle.getBoolean("isCheck", false),
                    Integer.parseInt(id)
            ));
        }
        refresher.cardAdapter.notifyDataSetChanged();
    }
}
