package com.quavoto.note;

import static org.junit.Assert.assertEquals;

import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules of util/EventBus that every screen rests on. */
public class BusTest extends AppTest {

    private final List<String> seen = new ArrayList<>();

    private EventBus.EventCallback<android.os.Bundle> note(String who) {
        return b -> seen.add(who + b.getInt("id"));
    }

    /** Sticky subscribers get the last post at once, plain ones only later posts; a sticky one-shot is then done. */
    @Test
    public void stickyReplaysLastPost() {
        EventBus.post(900, BundleFactory.idBundle(1));
        EventBus.post(900, BundleFactory.idBundle(2));
        EventBus.subscribe(900, note("plain"));
        EventBus.subscribeSticky(900, note("sticky"));
        EventBus.subscribeStickyOnce(900, note("once"));
        assertEquals("[sticky2, once2]", seen.toString());
        EventBus.post(900, BundleFactory.idBundle(3));
        assertEquals("[sticky2, once2, plain3, sticky3]", seen.toString());
    }

    /** One-shot subscribers get one post each, none skipped when several leave in the same post; unsubscribe stops delivery on its own channel only. */
    @Test
    public void oneShotAndUnsubscribe() {
        EventBus.subscribeStickyOnce(901, note("a"));
        EventBus.subscribeStickyOnce(901, note("b"));
        int c = EventBus.subscribe(901, note("c"));
        int d = EventBus.subscribe(902, note("d"));
        EventBus.post(901, BundleFactory.idBundle(1));
        EventBus.unsubscribe(902, c);
        EventBus.post(901, BundleFactory.idBundle(2));
        EventBus.unsubscribe(901, c);
        EventBus.post(901, BundleFactory.idBundle(3));
        EventBus.unsubscribe(902, d);
        EventBus.post(902, BundleFactory.idBundle(4));
        assertEquals("[a1, b1, c1, c2]", seen.toString());
    }
}
