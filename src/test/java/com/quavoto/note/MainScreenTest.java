/*
 * Drives MainActivity by posting to numbered EventBus channels and checks what each post opens.
 * Page codes on channel 0 map by index into an ordered class array, so code n is checked against
 * pages[n - 1]. The Robolectric activity shadow records each started intent, and
 * getNextStartedActivity removes it as it reads it, so each check sees only the start that the
 * preceding post made.
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.quavoto.note.dialog.EventDialog;
import com.quavoto.note.ui.absorbed.Absorbed;
import com.quavoto.note.ui.absorbedBack.AbsorbedBack;
import com.quavoto.note.ui.absorbedSetting.AbsorbedSetting;
import com.quavoto.note.ui.addMatter.AddMatter;
import com.quavoto.note.ui.badgeDetail.BadgeDetail;
import com.quavoto.note.ui.completeList.CompleteList;
import com.quavoto.note.ui.nav.absorbed.AbsorbedFragment;
import com.quavoto.note.ui.reportDetail.ReportDetail;
import com.quavoto.note.ui.setting.Setting;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The channels MainActivity answers. */
public class MainScreenTest extends AppTest {

    /** Channel 0 opens pages 1..8 by code (others nothing), 9 shows EventDialog, 12 navigates to the focus page. */
    @Test
    public void channelsOpenPagesDialogAndFocusPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Class<?>[] pages = {AddMatter.class, CompleteList.class, Absorbed.class, AbsorbedBack.class,
                AbsorbedSetting.class, Setting.class, ReportDetail.class, BadgeDetail.class};
        // Each code is posted and checked at once. A missing or extra start would therefore shift
        // every later comparison in this loop.
        for (int page = 1; page <= 8; page++) {
            EventBus.post(0, BundleFactory.pageBundle(page));
            assertEquals(pages[page - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        EventBus.post(0, BundleFactory.pageBundle(9));
        // Code 9 is past the end of the array. A null result here also shows that the loop left no
        // recorded intent unread.
        assertNull(shadowOf(activity).getNextStartedActivity());

        EventBus.post(9, BundleFactory.idNameTypeBundle(1, "Run", 1));
        idle();
        // DialogFragment.show commits its transaction asynchronously, which is why idle() comes
        // before the lookup by the tag "tag".
        EventDialog dialog = (EventDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(dialog.getDialog().isShowing());

        EventBus.post(12, BundleFactory.nameBundle("Run"));
        idle();
        // The focus page is reached through the nav host's child fragment manager, whose primary
        // navigation fragment is the destination now shown.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AbsorbedFragment);
    }
}
