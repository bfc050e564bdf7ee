/*
 * Checks the app's data rules from outside the screens, through the static event bus and the app's
 * SQLite file "myData". Each test either posts requests on numbered channels or seeds rows with
 * exec, then reads replies with last, which returns the sticky bundle a channel last carried, and
 * stored rows with query. The asserted ids start at 1, so each test relies on a fresh database.
 * AppTest empties the bus afterwards, so handlers from an earlier application never answer.
 * Further tests run DatabaseHelper on temporary files at older schema versions and parse the
 * stored background position.
 */
package com.quavoto.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.DatabaseHelper;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DataRulesTest extends AppTest {

    /** Writes straight into the app's database file, "myData". */
    static void exec(String sql, Object... args) {
        // Each call opens the file read-write and closes it through try-with-resources, so every
        // statement stands alone. The args bind to the ? placeholders in order.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("myData").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql, args);
        }
    }

    /**
     * List replies hold the id order in idList and each item's bundle under its id string, as the
     * getBundle("2") call below reads it.
     */
    private static String ids(int channel) {
        return last(channel).getStringArrayList("idList").toString();
    }

    /** Day range of 109 and the plan lists 100/104 after add, complete and soft delete. */
    @Test
    public void planCountsAndListsFollowDayCompletionAndDelete() {
        // Three plans one day apart. The order of the inserts fixes planIds 1, 2 and 3, which the
        // list checks below depend on.
        EventBus.post(101, BundleFactory.eventTimeBundle("yesterday", ReportTest.day(-1)));
        EventBus.post(101, BundleFactory.eventTimeBundle("today", ReportTest.day(0)));
        EventBus.post(101, BundleFactory.eventTimeBundle("tomorrow", ReportTest.day(1)));
        // Yesterday's plan falls in neither count of 109, so today and later are each 1.
        assertEquals(1, last(109).getInt("today"));
        assertEquals(1, last(109).getInt("later"));
        assertEquals("[1, 2, 3]", ids(100));

        // 105 with planId 2 completes today's plan. It leaves the open list 100 and appears in the
        // completed list 104 with its event kept.
        EventBus.post(105, BundleFactory.planIdBundle(2));
        assertEquals("[1, 3]", ids(100));
        assertEquals("[2]", ids(104));
        assertEquals("today", last(104).getBundle("2").getString("event"));

        // 106 with id 3 soft-deletes tomorrow's plan. It drops from 100 and the later count falls
        // from 1 to 0, but the row stays with isShow 0 and a removeDate.
        EventBus.post(106, BundleFactory.idBundle(3));
        assertEquals("[1]", ids(100));
        assertEquals(0, last(109).getInt("later"));
        assertEquals("0,1;", query("SELECT isShow, removeDate IS NOT NULL FROM plan_detail WHERE planId = 3"));
    }

    /** The must list 102 after add, complete, undo (one must_complete row per day) and soft delete. */
    @Test
    public void mustListFollowsToggleAndDelete() {
        // The reply lists the item under id "1" with col 1, iconId 2 and isCheck false.
        EventBus.post(103, BundleFactory.mustBundle(new MustEvent(1, 2, "walk", 0)));
        Bundle walk = last(102).getBundle("1");
        assertEquals("walk", walk.getString("eventName"));
        assertEquals(1, walk.getInt("col"));
        assertEquals(2, walk.getInt("iconId"));
        assertFalse(walk.getBoolean("isCheck"));

        // 108 sets today's completion state. Checking and then unchecking must reuse one
        // must_complete row for the day, so the count is 1, not 2.
        EventBus.post(108, BundleFactory.idStatusBundle(1, true));
        assertTrue(last(102).getBundle("1").getBoolean("isCheck"));
        EventBus.post(108, BundleFactory.idStatusBundle(1, false));
        assertFalse(last(102).getBundle("1").getBoolean("isCheck"));
        assertEquals("1;", query("SELECT COUNT(*) FROM must_complete WHERE mustId = 1"));

        // 107 soft-deletes the must item. List 102 becomes empty, while the row stays with isShow
        // 0 and a removeDate.
        EventBus.post(107, BundleFactory.idBundle(1));
        assertEquals("[]", ids(102));
        assertEquals("0,1;", query("SELECT isShow, removeDate IS NOT NULL FROM must WHERE mustId = 1"));
    }

    /** 114 counts completed must items, completed plans and finished sessions of the asked day only. */
    @Test
    public void dailySummaryCountsOnlyThatDaysFinishedItems() {
        // Tables store seconds, while 113 takes milliseconds, hence the * 1000 below.
        long now = System.currentTimeMillis() / 1000, yesterday = now - 86400;
        // The seed covers each exclusion. Must 2 is hidden, must 3 is not complete, and must 1 is
        // also done yesterday. Plan 2 is hidden, and plan 1 is done twice yesterday. One session
        // has a NULL endTime.
        exec("INSERT INTO must(mustId,eventName,isShow) VALUES(1,'shown',1),(2,'gone',0),(3,'undone',1)");
        exec("INSERT INTO must_complete(mustId,completeTime,isComplete) VALUES(1,?,1),(2,?,1),(3,?,0),(1,?,1)", now, now, now, yesterday);
        exec("INSERT INTO plan_detail(planId,event,isShow) VALUES(1,'plan',1),(2,'gone',0)");
        exec("INSERT INTO plan_complete(planId,completeTime) VALUES(1,?),(2,?),(1,?),(1,?)", now, now, yesterday, yesterday);
        exec("INSERT INTO absorbed(startTime,endTime) VALUES(?,?),(?,NULL)", now, now, now);

        // Today counts must 1, plan 1 and the finished session, 3 in all, and the reply echoes the
        // asked date.
        EventBus.post(113, BundleFactory.dateBundle(now * 1000));
        Bundle today = last(114);
        assertEquals(now * 1000, today.getLong("date"));
        assertEquals(3, today.getInt("count"));
        assertEquals("[1]", today.getBundle("must").getIntegerArrayList("mustId").toString());
        assertEquals("[1]", today.getBundle("plan").getIntegerArrayList("planId").toString());

        // Yesterday also gives 3, which means completion rows are counted rather than distinct
        // ids: must 1 once plus plan 1 twice. No session started yesterday, so absorbedId is
        // empty.
        EventBus.post(113, BundleFactory.dateBundle(yesterday * 1000));
        assertEquals(3, last(114).getInt("count"));
        assertEquals("[]", last(114).getBundle("absorbed").getIntegerArrayList("absorbedId").toString());
    }

    /** 114 for 01:00 local time takes that local day; the zone execution in pom.xml runs this east of UTC. */
    @Test
    public void dailySummaryFollowsLocalDay() {
        // Calendar.getInstance uses the default zone, so 01:00 here is local time. Minutes and
        // seconds keep their current values.
        java.util.Calendar oneAm = java.util.Calendar.getInstance();
        oneAm.set(java.util.Calendar.HOUR_OF_DAY, 1);
        long time = oneAm.getTimeInMillis() / 1000;
        exec("INSERT INTO plan_detail(planId,event,isShow) VALUES(1,'today',1),(2,'day before',1)");
        // Plan 2 completes two hours earlier, on the previous local day. East of UTC, both times
        // fall in one UTC day, so grouping by UTC days would list both plans.
        exec("INSERT INTO plan_complete(planId,completeTime) VALUES(1,?),(2,?)", time, time - 7200);
        EventBus.post(113, BundleFactory.dateBundle(time * 1000));
        assertEquals("[1]", last(114).getBundle("plan").getIntegerArrayList("planId").toString());
    }

    /** Badges: days with 6+ completions, sessions over 4 hours, tomatoes / 12; recomputed only after a change. */
    @Test
    public void badgeRulesAndRefresh() {
        // The base day lies three days back, so it and the next day are both in the past.
        long day = System.currentTimeMillis() / 1000 - 3 * 86400;
        // Four passes give plan 1 four completions on each of the two days.
        for (int i = 0; i < 4; i++) {
            exec("INSERT INTO plan_complete(planId,completeTime) VALUES(1,?),(1,?)", day, day + 86400);
        }
        // Day reaches 4 + 2 = 6 completions and day + 1 reaches 4 + 1 = 5, because the isComplete
        // 0 row does not count. Only one day reaches 6, so badgeTime is 1.
        exec("INSERT INTO must_complete(mustId,completeTime,isComplete) VALUES(1,?,1),(2,?,1),(1,?,1),(3,?,0)", day, day, day + 86400, day + 86400);
        // Only the 14401 s session is over four hours, since 14400 s is exactly four. The open
        // session counts for neither. Tomatoes total 11 + 12 = 23, and 23 / 12 gives 1.
        exec("INSERT INTO absorbed(startTime,endTime,tomato) VALUES(0,14400,11),(0,14401,12),(0,NULL,0)");
        // 115 asks for the badges and 116 carries the reply. No bundle is needed on the request.
        EventBus.post(115, null);
        Bundle badges = last(116);
        assertEquals(1, badges.getInt("badgeTime"));
        assertEquals(1, badges.getInt("badgeAbsorbed"));
        assertEquals(1, badges.getInt("badgeTomato"));

        // A new row with no 111 posted leaves the result untouched: 116 still holds the very same
        // bundle object.
        exec("INSERT INTO absorbed(startTime,endTime,tomato) VALUES(0,60,1)");
        EventBus.post(115, null);
        assertSame(badges, last(116));
        // A day with as many plan completions as must completions, 3 and 3.
        exec("INSERT INTO plan_complete(planId,completeTime) VALUES(1,?),(1,?),(1,?)", day - 86400, day - 86400, day - 86400);
        // Three must completions on day - 1, next to three plan completions there, make a second
        // day of 6.
        exec("INSERT INTO must_complete(mustId,completeTime,isComplete) VALUES(1,?,1),(2,?,1),(3,?,1)", day - 86400, day - 86400, day - 86400);
        // Posting 111 is what lets the next 115 recompute. badgeTomato 2 matches 11 + 12 + 1 = 24
        // tomatoes divided by 12, and badgeTime 2 counts day - 1 as well.
        EventBus.post(111, null);
        EventBus.post(115, null);
        assertEquals(2, last(116).getInt("badgeTomato"));
        assertEquals(2, last(116).getInt("badgeTime"));
    }

    /** A stopped session (started 65 minutes earlier) gets its end time and 2 tomatoes; a second stop changes nothing. */
    @Test
    public void stoppedSessionCountsTomatoes() {
        // 110 opens a session named read, and the update then moves its start back by 3900 s,
        // which is 65 minutes.
        EventBus.post(110, BundleFactory.eventBundle("read"));
        exec("UPDATE absorbed SET startTime = startTime - 3900");
        // 111 stops the session, so the span is at least 3900 s, and 65 minutes yields 2 tomatoes.
        EventBus.post(111, null);
        assertEquals("read,1,2;", query("SELECT event, endTime - startTime >= 3900, tomato FROM absorbed"));
        String stopped = query("SELECT endTime, tomato FROM absorbed");
        // Moving the start back again would alter any recomputed tomato count, so unchanged
        // endTime and tomato show that a second 111 leaves a stopped session alone.
        exec("UPDATE absorbed SET startTime = startTime - 1800");
        EventBus.post(111, null);
        assertEquals(stopped, query("SELECT endTime, tomato FROM absorbed"));
    }

    /** A database file at an older version, made by the given statements. */
    private static File oldDatabase(int version, String... statements) throws Exception {
        // The temp file lies outside the app's database folder, so DatabaseHelper gets its full
        // path. setVersion writes the user_version that SQLiteOpenHelper compares with the
        // requested version to decide on onUpgrade.
        File file = File.createTempFile("db" + version, ".db");
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            for (String sql : statements) {
                db.execSQL(sql);
            }
            db.setVersion(version);
        }
        return file;
    }

    /** DatabaseHelper upgrade from a version-6 file: its rows stay, must_complate goes, must_complete and absorbed come. */
    @Test
    public void upgradeFromVersionSixKeepsRowsAndAddsTables() throws Exception {
        // The version-6 layout still has must_complate, the table the upgrade should drop, and one
        // must row that has to survive.
        File file = oldDatabase(6,
                "CREATE TABLE must(mustId INTEGER PRIMARY KEY AUTOINCREMENT,col INTEGER,iconId INTEGER,eventName VARCHAR(5),isShow BOOLEAN,addDate LONG,removeDate LONG DEFAULT NULL)",
                "CREATE TABLE must_complate(completeId INTEGER PRIMARY KEY AUTOINCREMENT,mustId INTEGER,completeTime LONG,isComplete BOOLEAN)",
                "CREATE TABLE plan_detail(planId integer PRIMARY KEY AUTOINCREMENT,event VARCHAR(15),time LONG,addTime LONG,isShow BOOLEAN,removeDate INTEGER DEFAULT NULL)",
                "CREATE TABLE plan_complete(cId INTEGER PRIMARY KEY AUTOINCREMENT,planId INTEGER,completeTime LONG)",
                "INSERT INTO must(eventName,isShow) VALUES('run',1)");
        // Requesting version 8 runs the helper's upgrade from 6 inside getWritableDatabase. The
        // sqlite_master query then lists which of the three named tables exist.
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), file.getPath(), null, 8).getWritableDatabase();
             android.database.Cursor cursor = db.rawQuery("SELECT group_concat(name) FROM sqlite_master WHERE type = 'table' AND name IN ('must_complate','must_complete','absorbed')", null)) {
            cursor.moveToFirst();
            assertEquals("must_complete,absorbed", cursor.getString(0));
            assertEquals(8, db.getVersion());
            // Inserting only startTime shows that tomato defaults to 0 in the new absorbed table.
            db.execSQL("INSERT INTO absorbed(startTime) VALUES(1)");
            assertEquals(1, android.database.DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM must WHERE eventName = 'run'", null));
            assertEquals(0, android.database.DatabaseUtils.longForQuery(db, "SELECT tomato FROM absorbed", null));
        } finally {
            // The temp file is deleted even when an assertion fails.
            file.delete();
        }
    }

    /** A version-5 file gets the whole schema from onCreate, with no step creating a table twice. */
    @Test
    public void upgradeFromVersionFiveCreatesSchema() throws Exception {
        // Every insert below needs a table or column absent from this version-5 file, so each one
        // throws unless the upgrade built the full schema.
        File file = oldDatabase(5,
                "CREATE TABLE must(mustId INTEGER PRIMARY KEY AUTOINCREMENT,eventName VARCHAR(5))",
                "CREATE TABLE plan_detail(planId integer PRIMARY KEY AUTOINCREMENT,event VARCHAR(15))",
                "CREATE TABLE plan_complete(cId INTEGER PRIMARY KEY AUTOINCREMENT,planId INTEGER)");
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), file.getPath(), null, 8).getWritableDatabase()) {
            assertEquals(8, db.getVersion());
            db.execSQL("INSERT INTO must_complete(mustId,isComplete) VALUES(1,1)");
            db.execSQL("INSERT INTO absorbed(startTime) VALUES(1)");
            db.execSQL("INSERT INTO must(col,iconId,eventName,isShow) VALUES(0,0,'run',1)");
        } finally {
            file.delete();
        }
    }

    /** SettingsPrefs reads "x,y"; a missing, short or non-numeric value gives {-1,-1}. */
    @Test
    public void backgroundPositionParsing() {
        Context app = RuntimeEnvironment.getApplication();
        // With nothing stored, the default is {-1, -1}.
        assertArrayEquals(new int[]{-1, -1}, SettingsPrefs.getBackgroundPosition(app));
        // Each case holds the stored value, the expected x and the expected y. Only a two-part
        // numeric value parses.
        String[][] cases = {{"2,1", "2", "1"}, {"3", "-1", "-1"}, {"1,b", "-1", "-1"}, {"a,1", "-1", "-1"}};
        for (String[] c : cases) {
            // Writes straight to the package-named preferences under background_img_position.
            // commit is synchronous, so the next read sees the value.
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("background_img_position", c[0]).commit();
            assertArrayEquals(c[0], new int[]{Integer.parseInt(c[1]), Integer.parseInt(c[2])}, SettingsPrefs.getBackgroundPosition(app));
        }
    }
}
