package com.quavoto.note;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.quavoto.note.util.EventBus;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Base of the app's tests: Robolectric creates the real MainApplication from the manifest before
 * each test. The bus is static, so its channels are emptied after each test, or the handlers of an
 * earlier test's application would answer on a closed database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void clearBus() throws Exception {
        java.lang.reflect.Field channels = Class.forName(EventBus.class.getName() + "$Channel").getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(null)).clear();
    }

    /** The bundle last posted on a channel, read the way the screens read it. */
    protected static Bundle last(int channel) {
        Bundle[] seen = new Bundle[1];
        EventBus.unsubscribe(channel, EventBus.subscribeStickyOnce(channel, b -> seen[0] = b));
        return seen[0];
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a query on the app's database file, "myData". */
    protected static String query(String sql, String... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("myData").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
                }
                rows.append(";");
            }
            return rows.toString();
        }
    }
}
