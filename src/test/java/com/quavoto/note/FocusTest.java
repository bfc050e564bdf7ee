package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavoto.note.ui.absorbed.Absorbed;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.TimeZone;

/** The focus page and the focus screen it opens, with the app's code on Robolectric's clock. */
@Config(instrumentedPackages = "com.quavoto.note")
public class FocusTest extends AppTest {

    private static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for the screen's one-second timer (a real thread) until the countdown and alert panel show the given state. */
    private static void tick(Absorbed activity, String text, int remindVisibility) throws InterruptedException {
        TextView countdown = activity.findViewById(R.id.countdown);
        for (int i = 0; i < 50 && !(countdown.getText().toString().equals(text)
                && activity.findViewById(R.id.remind).getVisibility() == remindVisibility); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(text, countdown.getText().toString());
        assertEquals(remindVisibility, activity.findViewById(R.id.remind).getVisibility());
    }

    /** Today's focus time and tomatoes from 118 on the focus page; changeImage sends the name on 11 and opens Absorbed. */
    @Test
    public void focusPageShowsTodayAndOpensFocusScreen() {
        // A minute into the day window MainApplication uses for "today", so the session below fits in it.
        long now = ShadowSystem.currentTimeMillis();
        advance(Duration.ofMillis(Math.floorMod(Math.max(0, -TimeZone.getDefault().getRawOffset()) + 60000 - now, 86400000L)));
        EventBus.post(110, BundleFactory.eventBundle("Read"));
        advance(Duration.ofSeconds(3725));
        EventBus.post(111, null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.eventBadge);
        idle();
        assertEquals("01", ((TextView) activity.findViewById(R.id.clockHour)).getText().toString());
        assertEquals("02", ((TextView) activity.findViewById(R.id.clockMin)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tomatoCount)).getText().toString());

        ((EditText) activity.findViewById(R.id.matterName)).setText("Write");
        activity.findViewById(R.id.changeImage).performClick();
        assertEquals(Absorbed.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Write", last(11).getString("matter"));
    }

    /** A session row is stored when the screen starts with a matter (110) and closed with end time and tomatoes when it closes (111). */
    @Test
    public void focusScreenStoresSession() throws InterruptedException {
        EventBus.post(11, BundleFactory.matterBundle("Read"));
        ActivityController<Absorbed> controller = Robolectric.buildActivity(Absorbed.class).setup();
        Absorbed activity = controller.get();
        assertEquals("Read", ((TextView) activity.findViewById(R.id.tomatoMatter)).getText().toString());
        assertEquals("Read,null;", query("SELECT event,endTime FROM absorbed"));

        advance(Duration.ofMillis(3659500));
        tick(activity, "00:29:00", View.GONE);
        activity.findViewById(R.id.stop).performClick();
        controller.pause().stop().destroy();
        assertEquals("Read,2,1;", query("SELECT event,tomato,endTime>startTime FROM absorbed"));
    }

    /** The countdown repeats every 30 minutes, with the alert panel in each cycle's last 5 minutes. */
    @Test
    public void countdownCyclesWithAlert() throws InterruptedException {
        ActivityController<Absorbed> controller = Robolectric.buildActivity(Absorbed.class).setup();
        Absorbed activity = controller.get();
        advance(Duration.ofMillis(1499500));
        tick(activity, "00:05:00", View.GONE);
        advance(Duration.ofSeconds(270));
        tick(activity, "00:00:30", View.VISIBLE);
        advance(Duration.ofSeconds(31));
        tick(activity, "00:29:59", View.GONE);
        controller.pause().stop().destroy();
    }
}
