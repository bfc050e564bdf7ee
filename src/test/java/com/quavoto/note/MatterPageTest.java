/*
 * Seeds one must item and two plans through EventBus channels before MainActivity is built, so the
 * matter page finds them when it first loads. The tests then tap and long-press cards and rows,
 * and read the outcome back from three places: database rows through query, the bundles that last
 * returns, and the views. The helpers card, row and dialog find the first must card, a plan row by
 * list position, and a view inside the shown EventDialog. openCompleteList taps lockList and
 * builds CompleteList from the intent that tap recorded.
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.dialog.EventDialog;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.ui.completeList.CompleteList;
import com.quavoto.note.ui.addMatter.AddMatter;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The matter page, its item dialog and the completed list it opens. */
public class MatterPageTest extends AppTest {

    /** A must item "Run" and plans "Swim", "Walk" stored, then the launcher's main screen. */
    private static MainActivity start() {
        // These posts come before the activity is built so the stored rows exist on the first
        // load. The must item ends up as id 1 and Swim as plan id 1, as the query results below
        // expect.
        EventBus.post(103, BundleFactory.mustBundle(new MustEvent(0, 0, "Run", -1)));
        EventBus.post(101, BundleFactory.eventTimeBundle("Swim", "2030-01-02"));
        EventBus.post(101, BundleFactory.eventTimeBundle("Walk", "2030-01-03"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View card(MainActivity activity) {
        // getChildAt counts only laid-out children, so position 0 is the first card on screen.
        return ((RecyclerView) activity.findViewById(R.id.cards)).getChildAt(0);
    }

    private static View row(MainActivity activity, int position) {
        return ((ListView) activity.findViewById(R.id.itemList)).getChildAt(position);
    }

    private static View dialog(MainActivity activity, int id) {
        return ((EventDialog) activity.getSupportFragmentManager().findFragmentByTag("tag")).getView().findViewById(id);
    }

    /** Must card from 102 flips to complete (108); plans from 100 complete (105) once the shake ends; long presses open the dialog with type 1 / 2. */
    @Test
    public void cardsAndPlansCompleteAndOpenDialog() {
        MainActivity activity = start();
        assertEquals("Run", ((TextView) card(activity).findViewById(R.id.cardTextView)).getText().toString());
        card(activity).performClick();
        // query joins a row's columns with commas and ends each row with a semicolon. So "1,1;" is
        // one row: must id 1, marked complete.
        assertEquals("1,1;", query("SELECT mustId,isComplete FROM must_complete"));

        assertEquals("Swim", ((TextView) row(activity, 0).findViewById(R.id.event)).getText().toString());
        assertEquals("2030-01-02", ((TextView) row(activity, 0).findViewById(R.id.time)).getText().toString());
        row(activity, 0).findViewById(R.id.lock).performClick();
        // Right after the tap nothing is stored yet. The completion row appears only after idle(),
        // so the same query gives an empty result first and "1;" after.
        assertEquals("", query("SELECT planId FROM plan_complete"));
        idle();
        assertEquals("1;", query("SELECT planId FROM plan_complete"));
        // Of the two plans, one id remains on channel 100 once Swim completes.
        assertEquals(1, last(100).getStringArrayList("idList").size());

        card(activity).performLongClick();
        idle();
        assertEquals(1, last(9).getInt("type"));
        assertTrue(dialog(activity, R.id.page1).isShown());
        dialog(activity, R.id.close).performClick();
        idle();
        row(activity, 0).performLongClick();
        idle();
        assertEquals(2, last(9).getInt("type"));
        // Row 0 is now Walk, because Swim left the list when it completed.
        assertEquals("Walk", last(9).getString("name"));
    }

    /** The dialog's page1 soft-deletes a must item (107) or a plan (106); delete opens the focus page with the name (12), the ad setting (10) untouched, and the left list no longer follows 100. */
    @Test
    public void dialogDeletesOrStartsFocus() {
        MainActivity activity = start();
        // The list is held from the start so the final count reads this same adapter after the
        // focus page has opened.
        ListView plans = activity.findViewById(R.id.itemList);
        card(activity).performLongClick();
        idle();
        dialog(activity, R.id.page1).performClick();
        idle();
        // An isShow of 0 is the soft delete: the row stays in must but is hidden.
        assertEquals("0;", query("SELECT isShow FROM must"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag"));

        // Walk's row view is taken now, while the list still holds two rows. Once Swim is hidden
        // the list shrinks and position 1 is gone.
        View walk = row(activity, 1);
        row(activity, 0).performLongClick();
        idle();
        dialog(activity, R.id.page1).performClick();
        idle();
        // Ordered by planId, Swim (1) is hidden and Walk (2) is still shown.
        assertEquals("0;1;", query("SELECT isShow FROM plan_detail ORDER BY planId"));

        // getBoolean below defaults to true, so a false result can only come from the value stored
        // here.
        EventBus.post(10, BundleFactory.checkBundle(false));
        walk.performLongClick();
        idle();
        dialog(activity, R.id.delete).performClick();
        idle();
        assertFalse(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("personalized_ad", true));
        // matterName on the focus page shows the name carried on channel 12.
        assertEquals("Walk", ((TextView) activity.findViewById(R.id.matterName)).getText().toString());
        EventBus.post(101, BundleFactory.eventTimeBundle("Read", "2030-01-04"));
        // Read would add a row if this adapter still followed channel 100. The count stays at 1,
        // the single row (Walk) it held.
        assertEquals(1, plans.getAdapter().getCount());
    }

    private static CompleteList openCompleteList(MainActivity main) {
        main.findViewById(R.id.lockList).performClick();
        // The tap only records the intent. Building CompleteList from that intent passes the same
        // extras a real start would.
        return Robolectric.buildActivity(CompleteList.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** LockList opens CompleteList: the empty tip and add button, or the completed plans from 104. */
    @Test
    public void completeListShowsCompletedPlansOrEmptyTip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        CompleteList activity = openCompleteList(main);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.itemList).getVisibility());
        activity.findViewById(R.id.addBtn).performClick();
        assertEquals(AddMatter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.post(101, BundleFactory.eventTimeBundle("Swim", "2030-01-02"));
        // Swim is plan 1 and the only plan, so completing it gives the list exactly one row.
        EventBus.post(105, BundleFactory.planIdBundle(1));
        // The list loads when the activity is created, so a fresh CompleteList is opened to see
        // Swim.
        activity = openCompleteList(main);
        ListView list = activity.findViewById(R.id.itemList);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.addBtn).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Rows are built through the adapter instead of being read from laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Swim", ((TextView) row.findViewById(R.id.event)).getText().toString());
        assertEquals("2030-01-02", ((TextView) row.findViewById(R.id.time)).getText().toString());

        // Plan 1 is hidden and a new plan 2 is completed while this activity stays open. Row 0
        // then reads Run, so the list follows these channels without being reopened.
        EventBus.post(106, BundleFactory.idBundle(1));
        EventBus.post(101, BundleFactory.eventTimeBundle("Run", "2030-01-03"));
        EventBus.post(105, BundleFactory.planIdBundle(2));
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Run", ((TextView) row.findViewById(R.id.event)).getText().toString());
    }
}
