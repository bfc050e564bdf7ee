/*
 * Checks the mine page and BadgeDetail by seeding plan_complete and absorbed rows with
 * DataRulesTest.exec and reading each badge back. badge joins three things into one string: the
 * resource the image was created from, the count text, and the text colour in hex. A single
 * assertEquals therefore covers image, count and colour.
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavoto.note.ui.badgeDetail.BadgeDetail;
import com.quavoto.note.ui.setting.Setting;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineTest extends AppTest {

    private static String badge(View root, int imageId, int textId) {
        TextView count = root.findViewById(textId);
        // getCreatedFromResId comes from Robolectric's drawable shadow and gives the resource the
        // drawable was loaded from.
        return shadowOf(((ImageView) root.findViewById(imageId)).getDrawable()).getCreatedFromResId() + ":"
                + count.getText() + ":" + Integer.toHexString(count.getCurrentTextColor());
    }

    /** Mine page shows the three badges from 115/116; course_phase opens Setting, setup BadgeDetail. */
    @Test
    public void minePageShowsBadgesAndOpensSettingAndBadgeDetail() {
        // These two identical absorbed rows are the only data seeded in this test. The counts 0, 2
        // and 1 below all follow from them.
        DataRulesTest.exec("INSERT INTO absorbed(startTime,endTime,tomato) VALUES(0,16200,9),(0,16200,9)");
        Fragment mine = ReportTest.openPage(R.id.mineBadge);
        View page = mine.getView();
        // A zero count pairs the disabled drawable with colour ffd4d4d4. Non-zero counts use an
        // enabled drawable and ffffa588.
        assertEquals(R.drawable.badge_disabled + ":0:ffd4d4d4", badge(page, R.id.mine_badge, R.id.mine_badge_txt));
        assertEquals(R.drawable.badge_enabled_1 + ":2:ffffa588", badge(page, R.id.mine_badge_1, R.id.mine_badge_txt_1));
        assertEquals(R.drawable.badge_enabled_2 + ":1:ffffa588", badge(page, R.id.mine_badge_2, R.id.mine_badge_txt_2));

        page.findViewById(R.id.course_phase).performClick();
        // opened consumes the recorded start, so the second check sees only the BadgeDetail
        // intent.
        assertEquals(Setting.class.getName(), ReportTest.opened(mine.requireActivity()));
        page.findViewById(R.id.setup).performClick();
        assertEquals(BadgeDetail.class.getName(), ReportTest.opened(mine.requireActivity()));
    }

    /** BadgeDetail shows the three counts, each badge enabled when non-zero. */
    @Test
    public void badgeDetailShowsTheThreeCounts() {
        // Epoch seconds. All six completions are stamped with the same current moment.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 6; i++) {
            DataRulesTest.exec("INSERT INTO plan_complete(planId,completeTime) VALUES(?,?)", i, now);
        }
        DataRulesTest.exec("INSERT INTO absorbed(startTime,endTime,tomato) VALUES(0,18000,18),(0,18000,18)");
        BadgeDetail detail = Robolectric.buildActivity(BadgeDetail.class).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals(R.drawable.ic_badge_time + ":1:ffffa588", badge(root, R.id.badgeTime, R.id.badgeTimeTex));
        assertEquals(R.drawable.ic_badge_absorbed + ":2:ffffa588", badge(root, R.id.badgeAbsorb, R.id.badgeAbsorbTex));
        assertEquals(R.drawable.ic_badge_tomato + ":3:ffffa588", badge(root, R.id.badgeTomato, R.id.badgeTomatoTex));
    }
}
