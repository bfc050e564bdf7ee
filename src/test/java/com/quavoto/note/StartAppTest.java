/*
 * Finds the launcher activity the way the system does, from an ACTION_MAIN, CATEGORY_LAUNCHER
 * intent limited to the app's package. It then builds that activity and checks for a four-item
 * bottom bar with the matter page shown. The qualifiers fix a 360 by 640 dp screen at xhdpi, which
 * is two pixels per dp. printTexts walks the view tree and prints the visible non-empty texts, and
 * then the window is drawn into a bitmap and saved as a PNG.
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavoto.note.ui.nav.matter.MatterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * The start of the app, as the README runs it: the manifest's application and launcher activity,
 * the main screen drawn, its texts printed and a picture written to target/main-screen.png (real
 * pixels when run with -Drobolectric.graphicsMode=NATIVE, which needs Robolectric's native runtime).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * If the manifest declares no launcher activity for the package, resolveActivity returns null
     * and reading activityInfo fails.
     */
    @Test
    public void launcherShowsMatterPageWithFourPageBar() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The Application that Robolectric created from the manifest must be MainApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        // Idling the main looper lets the navigation host commit its start page before the
        // fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        assertEquals(4, bar.getMenu().size());
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MatterFragment);

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws. The path is relative to
        // the working directory, so the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to target/main-screen.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children, so no text inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("shown: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
