package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavoto.note.ui.addMatter.AddMatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The add page: a must item from the note tab, a plan from the calendar tab. */
public class AddMatterTest extends AppTest {

    /** AddMatter as the matter page's completeList button opens it. */
    private static ActivityController<AddMatter> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.completeList).performClick();
        ActivityController<AddMatter> controller = Robolectric.buildActivity(AddMatter.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    private static View page(AddMatter activity, int position) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.view_pager2_add_matter)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View page, String text) {
        ((EditText) page.findViewById(R.id.note_input_text)).setText(text);
    }

    private static String count(View page) {
        return ((TextView) page.findViewById(R.id.input_character_count)).getText().toString();
    }

    /** Note tab: name, a label cell of the day grid (channel 4), confirm → a must row (103). */
    @Test
    public void noteTabSavesMustItem() {
        AddMatter activity = open().get();
        View page = page(activity, 0);
        type(page, "Read");
        assertEquals("4/5", count(page));
        RecyclerView grid = page.findViewById(R.id.day_grid);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(9);
        // A cell handed on to another position of its row takes that position's label.
        grid.getAdapter().bindViewHolder(cell, 12);
        cell.itemView.performClick();
        assertEquals(5, last(4).getInt("iconId"));
        grid.getAdapter().bindViewHolder(cell, 9);
        cell.itemView.performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("1,2,Read,1;", query("SELECT col,iconId,eventName,isShow FROM must"));
    }

    /** Calendar tab: name, tomorrow then back to today, confirm → a plan row at today's midnight (101). */
    @Test
    public void calendarTabSavesPlan() throws Exception {
        AddMatter activity = open().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout_add_matter)).getTabAt(1).select();
        idle();
        View page = page(activity, 1);
        type(page, "Swim");
        assertEquals("4/15", count(page));
        page.findViewById(R.id.day_select_tomorrow).performClick();
        page.findViewById(R.id.day_select_today).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long midnight = format.parse(format.format(new Date())).getTime() / 1000;
        assertEquals("Swim," + midnight + ";", query("SELECT event,time FROM plan_detail"));
    }

    /** Cancel saves nothing, and the closed screen's listeners are dropped, so the next screen saves only its own item. */
    @Test
    public void cancelSavesNothing() {
        ActivityController<AddMatter> controller = open();
        type(page(controller.get(), 0), "Draft");
        controller.get().findViewById(R.id.tv_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("0;0;", query("SELECT COUNT(*) FROM must UNION ALL SELECT COUNT(*) FROM plan_detail"));

        AddMatter next = open().get();
        type(page(next, 0), "Read");
        next.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Read;", query("SELECT eventName FROM must"));
    }
}
