/*
 * Main screen that hosts a bottom navigation bar tied to a navigation controller and reacts to
 * numbered actions by opening screens or a dialog. onCreate builds the layout, links the bar to
 * the controller, and navigates to the stored destination. It then records every destination
 * change in currentDestinationId and finally registers the action handlers through bindObserver.
 * Action 0 picks an activity from a "page" code, action 9 shows an event dialog, and action 12
 * switches to the event badge page.
 */
package com.quavoto.note;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.dialog.EventDialog;
import com.quavoto.note.util.DensityUtils;
import com.quavoto.note.ui.absorbed.Absorbed;
import com.quavoto.note.ui.absorbedBack.AbsorbedBack;
import com.quavoto.note.ui.absorbedSetting.AbsorbedSetting;
import com.quavoto.note.ui.addMatter.AddMatter;
import com.quavoto.note.ui.badgeDetail.BadgeDetail;
import com.quavoto.note.ui.completeList.CompleteList;
import com.quavoto.note.ui.reportDetail.ReportDetail;
import com.quavoto.note.ui.setting.Setting;

public class MainActivity extends BaseActivity {

    /**
     * Assigned in onCreate before init runs, because the action 12 handler calls it.
     */
    private NavController navController;
    /**
     * Starts at the official badge page, which onCreate navigates to first; the destination
     * listener then keeps it equal to the visible page.
     */
    @IdRes
    private int currentDestinationId = R.id.officialBadge;

    /**
     * The navigation host view, used as the starting view for the scale-up animation in page code
     * 3.
     */
    private View contentView;

    private void init() {
        // Action 0 opens a page chosen by the "page" code in the bundle
        bindObserver(0, b -> {
            // Stays null only on the default path, which returns before openActivity.
            Class<? extends Activity> clazz = null;
            switch (b.getInt("page", 0)) {
                case 1:
                    clazz = AddMatter.class;
                    break;
                case 2:
                    clazz = CompleteList.class;
                    break;
                case 3:
                    // Scales up from a rectangle that begins 64dp below the host view's top,
                    // converted to pixels by DensityUtils, and spans the full width and the height
                    // minus that offset. It returns here, so the plain openActivity below is
                    // skipped.
                    openActivityWithBundle(Absorbed.class,
                            ActivityOptionsCompat.makeScaleUpAnimation(contentView,
                                    0, DensityUtils.dp2px(this, 64.0F),
                                    contentView.getWidth(),
                                    contentView.getHeight() - DensityUtils.dp2px(this, 64.0F))
                                    .toBundle());
                    return;
                case 4:
                    clazz = AbsorbedBack.class;
                    break;
                case 5:
                    clazz = AbsorbedSetting.class;
                    break;
                case 6:
                    clazz = Setting.class;
                    break;
                case 7:
                    clazz = ReportDetail.class;
                    break;
                case 8:
                    clazz = BadgeDetail.class;
                    break;
                // Unknown codes open nothing, including a missing "page" key, which reads as 0.
                default:
                    return;
            }
            openActivity(clazz);
        });
        bindObserver(9, b -> {
            EventDialog eventDialog = new EventDialog();
            // The dialog takes its settings from the action bundle before it is shown.
            eventDialog.readArguments(b);
            eventDialog.show(getSupportFragmentManager(), "tag");
        });
        bindObserver(12, b -> {
            // Skips navigating when the event badge page is already current, so a repeated action
            // 12 does not push it again.
            if (currentDestinationId != R.id.eventBadge) {
                currentDestinationId = R.id.eventBadge;
                navController.navigate(R.id.eventBadge);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        contentView = findViewById(R.id.nav_host_fragment);

        // A null tint list makes the bar draw its icons in their own colors.
        navView.setItemIconTintList(null);

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupWithNavController(navView, navController);

        navController.navigate(currentDestinationId);
        // Also catches taps on the navigation bar, so the action 12 check always compares against
        // the page actually shown.
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                currentDestinationId = destination.getId());

        init();
    }

}
