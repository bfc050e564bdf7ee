/*
 * Drives the background picker and the focus settings screen under Robolectric and checks what
 * they store in preferences and post on the bus. The picker test taps one tile of the
 * three-by-three grid, reads the saved row and column back through SettingsPrefs, then follows the
 * tile's mark to the focus screen. It also confirms that a bus post after the picker is destroyed
 * no longer moves the saved position. The settings test flips switches, reads the "setting"
 * preferences directly, and checks that a fresh instance shows the stored states.
 */
package com.quavoto.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.ui.absorbed.Absorbed;
import com.quavoto.note.ui.absorbedBack.AbsorbedBack;
import com.quavoto.note.ui.absorbedSetting.AbsorbedSetting;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FocusSettingsTest extends AppTest {

    /** 3 x 3 tiles; a tapped tile's position is saved and its mark opens Absorbed (11, 3); a closed picker saves nothing more. */
    @Test
    public void backgroundTileIsSavedAndItsMarkOpensFocusScreen() {
        ActivityController<AbsorbedBack> picker = Robolectric.buildActivity(AbsorbedBack.class).setup();
        AbsorbedBack back = picker.get();
        // Idling the main looper lets the nested lists lay out before their children are counted.
        idle();
        RecyclerView rows = back.findViewById(R.id.recycler_view_type);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(3, ((RecyclerView) rows.getChildAt(i).findViewById(R.id.nested_recycler_view)).getChildCount());
        }
        // The tile in row 1 at position 2 is saved as {1, 2}, row first.
        View tile = ((RecyclerView) rows.getChildAt(1).findViewById(R.id.nested_recycler_view)).getChildAt(2);
        tile.performClick();
        assertArrayEquals(new int[]{1, 2}, SettingsPrefs.getBackgroundPosition(back));

        View mark = tile.findViewById(R.id.selected_mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Tapping the visible mark sends an empty matter on 11 and the chosen image on 3 before it
        // starts Absorbed.
        mark.performClick();
        assertFalse(last(11).containsKey("matter"));
        assertEquals(R.drawable.small_achievement, last(3).getInt("img"));
        assertEquals(Absorbed.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());

        picker.pause().stop().destroy();
        // Channel 2 with another row and column would move the selection if the destroyed picker
        // still listened, so the saved value must stay {1, 2}.
        EventBus.post(2, BundleFactory.rowColBundle(2, 0));
        assertArrayEquals(new int[]{1, 2}, SettingsPrefs.getBackgroundPosition(back));
    }

    /** Each AbsorbedSetting switch posts 6/7/8, MainApplication stores it in "setting", and a reopened screen shows it. */
    @Test
    public void focusSwitchesAreStored() {
        AbsorbedSetting screen = Robolectric.buildActivity(AbsorbedSetting.class).setup().get();
        // Switch one maps to screen_on, two to rest_sound and three to start_sound. rest_sound
        // stays false until switch two is tapped.
        screen.findViewById(R.id.switch_one_setting).performClick();
        screen.findViewById(R.id.switch_three_setting).performClick();
        SharedPreferences prefs = screen.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("screen_on", false));
        assertFalse(prefs.getBoolean("rest_sound", false));
        assertTrue(prefs.getBoolean("start_sound", false));
        screen.findViewById(R.id.switch_two_setting).performClick();
        // A second tap on switch three turns start_sound back off, showing that each tap stores
        // the new state.
        screen.findViewById(R.id.switch_three_setting).performClick();
        assertTrue(prefs.getBoolean("rest_sound", false));
        assertFalse(prefs.getBoolean("start_sound", true));

        // Confirm only finishes the screen. The reopened instance shows states that were already
        // stored by the taps.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
        AbsorbedSetting reopened = Robolectric.buildActivity(AbsorbedSetting.class).setup().get();
        assertTrue(((Checkable) reopened.findViewById(R.id.switch_one_setting)).isChecked());
        assertTrue(((Checkable) reopened.findViewById(R.id.switch_two_setting)).isChecked());
        assertFalse(((Checkable) reopened.findViewById(R.id.switch_three_setting)).isChecked());
    }
}
