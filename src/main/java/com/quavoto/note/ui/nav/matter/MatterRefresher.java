/*
 * Holds page 0's card list and its adapter. Each callback makes a one-time sticky subscription to
 * event 102, and its loader refills that list.
 */
package com.quavoto.note.ui.nav.matter;

import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.EventBus;

import java.util.List;

class MatterRefresher implements PagerAdapter.RefreshCallback {

    final List<MustEvent> list;
    final MatterCardAdapter cardAdapter;

    MatterRefresher(PagerAdapter ignored, final List<MustEvent> list, final MatterCardAdapter cardAdapter) {
        this.list = list;
        this.cardAdapter = cardAdapter;
    }

    @Override
    public void callback() {
        EventBus.subscribeStickyOnce(102, new MatterListLoader(this));
    }
}
