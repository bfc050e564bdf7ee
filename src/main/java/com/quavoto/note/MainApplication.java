/*
 * Keeps a note, plan and focus-session app's data in one SQLite database and connects it to the
 * user interface through EventBus message codes. On creation it opens the database, publishes the
 * starting lists, counts and settings, subscribes handlers, and then starts ads and analytics only
 * if the privacy policy was accepted. Each handler changes tables and then reposts the lists that
 * the change affects, so views get fresh bundles without ever querying. Day bounds for queries
 * come from dayRangeSeconds, while the weekly and badge queries group rows by SQLite's localtime
 * date.
 */
package com.quavoto.note;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.syrirel.adlingu.ad.AdBrilerioSDK;
import com.quavoto.note.ads.AdSdkInitializer;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.DatabaseHelper;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;
import com.umeng.commonsdk.UMConfigure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainApplication extends Application {

    /**
     * Opened as writable in initialize and used by every query and update, so no push or handler
     * may run before initialize assigns it.
     */
    private SQLiteDatabase database;
    // used to record absorbed's id to update the end time
    private long currentAbsorbId;
    /**
     * Set only at the end of onCreate, after initialize, so getContext returns null to anything
     * reached during initialize.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Gates badge recomputation for code 115; it starts true so the first request computes, and
     * handlers that change completions or sessions set it back to true.
     */
    private boolean needsRefresh;
    /**
     * Raw zone offset in seconds, read once when the class loads; for a UTC+8 zone this is 28800,
     * and dayRangeSeconds uses it to find local day bounds.
     */
    private final static int timezoneOffsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;

    //this Application has two part :
    //1. init thing
    //2. provide view with event
    public MainApplication() {
        // -1 means no session is open, and stopAbsorbing returns at once while it holds this
        // value.
        currentAbsorbId = -1;
        needsRefresh = true;
    }

    /**
     * Returns finished sessions whose start falls inside dayRange; sessions still running have a
     * null endTime and are left out.
     */
    private Bundle getAbsorbedInRange(String[] dayRange, SimpleDateFormat dateFormat) {
        Cursor cursor = database.rawQuery("SELECT aId,startTime,endTime,tomato,event FROM absorbed WHERE (startTime BETWEEN ? AND ?) AND endTime is NOT NULL", dayRange);
        Bundle bundleAll = new Bundle();
        ArrayList<Integer> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            Bundle bundle = new Bundle();
            int aId = cursor.getInt(cursor.getColumnIndex("aId"));
            int tomato = cursor.getInt(cursor.getColumnIndex("tomato"));
            String event = cursor.getString(cursor.getColumnIndex("event"));
            long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
            long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
            idArray.add(aId);
            bundle.putInt("id", aId);
            bundle.putInt("tomato", tomato);
            bundle.putString("event", event);
            bundle.putString("startTime", dateFormat.format(new Date(startTime * 1000)));
            // Whole minutes by integer division, so a session of 5400 s gives "90" and one of 119
            // s gives "1".
            long timeLen = (endTime - startTime) / 60;
            bundle.putString("timeLen", String.valueOf(timeLen));
            // Each session is keyed "item_<aId>" and its id is also put in the "absorbedId" list,
            // which pushDailySummary counts.
            bundleAll.putBundle(String.format(Locale.CHINA, "item_%d", aId), bundle);
        }
        bundleAll.putIntegerArrayList("absorbedId", idArray);
        cursor.close();
        return bundleAll;
    }

    /**
     * Lists plans that have a completion row and are still shown, and posts them on code 104 as
     * one nested bundle per plan id plus an ordered "idList".
     */
    private void pushPendingPlans() {
        // The join starts from plan_complete, so a plan with two completion rows appears twice:
        // its nested bundle is replaced under the same key while idList holds the id twice.
        String pendingSql = "SELECT plan_detail.planId,time,event,cId FROM plan_complete LEFT OUTER JOIN plan_detail ON plan_detail.planId = plan_complete.planId WHERE isShow";
        Cursor cursor = database.rawQuery(pendingSql, null);
        Bundle bundleAll = new Bundle();
        ArrayList<String> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            int planId = cursor.getInt(cursor.getColumnIndex("planId"));
            String planIdStr = String.format(Locale.CHINA, "%d", planId);
            Bundle bundle = new Bundle();
            String event = cursor.getString(cursor.getColumnIndex("event"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("time"));
            // Stored times are epoch seconds, so they are scaled to milliseconds before formatting
            // as a yyyy-MM-dd date in the device's default zone.
            Date date = new Date(timestamp * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String time = simpleDateFormat.format(date);
            bundle.putString("event", event);
            bundle.putString("time", time);
            bundleAll.putBundle(planIdStr, bundle);

            idArray.add(planIdStr);
        }
        bundleAll.putStringArrayList("idList", idArray);
        cursor.close();
        EventBus.post(104, bundleAll);
    }

    /**
     * Posts every shown must item on code 102 with today's check state, using the day bounds of
     * the current time.
     */
    private void pushMustList() {
        // The day filter is inside the ON clause, not WHERE, so must items with no completion
        // today still return a row with isComplete NULL.
        String mustSql = "SELECT must.mustId,col,iconId,eventName,isComplete FROM must LEFT OUTER JOIN must_complete ON must_complete.mustId = must.mustId AND (completeTime BETWEEN ? AND ?)WHERE isShow";
        Cursor cursor = database.rawQuery(mustSql, dayRangeSeconds(System.currentTimeMillis()));
        Bundle bundleAll = new Bundle();
        ArrayList<String> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            int mustId = cursor.getInt(cursor.getColumnIndex("mustId"));
            String mustIdStr = String.format(Locale.CHINA, "%d", mustId);
            Bundle bundle = new Bundle();
            int col = cursor.getInt(cursor.getColumnIndex("col"));
            int backId = cursor.getInt(cursor.getColumnIndex("iconId"));
            String eventName = cursor.getString(cursor.getColumnIndex("eventName"));
            int isCheck = cursor.getInt(cursor.getColumnIndex("isComplete"));
            bundle.putInt("col", col);
            bundle.putInt("iconId", backId);
            bundle.putString("eventName", eventName);
            // A NULL or 0 isComplete gives false, so an item completed on an earlier day shows as
            // unchecked today.
            bundle.putBoolean("isCheck", isCheck > 0);
            bundleAll.putBundle(mustIdStr, bundle);
            idArray.add(mustIdStr);
        }
        bundleAll.putStringArrayList("idList", idArray);
        cursor.close();
        EventBus.post(102, bundleAll);
    }

    /**
     * Posts shown plans that have no completion row at all on code 100; the LEFT JOIN plus cId IS
     * NULL keeps only plans with no match.
     */
    private void pushUnfinishedPlans() {
        String unfinishedPlanSql = "SELECT plan_detail.planId,time,event,cId FROM plan_detail LEFT OUTER JOIN plan_complete ON plan_detail.planId = plan_complete.planId WHERE cId IS NULL AND isShow";
        Cursor cursor = database.rawQuery(unfinishedPlanSql, null);
        Bundle bundleAll = new Bundle();
        ArrayList<String> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            int planId = cursor.getInt(cursor.getColumnIndex("planId"));
            String planIdStr = String.format(Locale.CHINA, "%d", planId);
            Bundle bundle = new Bundle();
            String event = cursor.getString(cursor.getColumnIndex("event"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("time"));
            Date date = new Date(timestamp * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String time = simpleDateFormat.format(date);
            bundle.putString("event", event);
            bundle.putString("time", time);
            bundleAll.putBundle(planIdStr, bundle);
            idArray.add(planIdStr);
        }
        bundleAll.putStringArrayList("idList", idArray);
        cursor.close();
        EventBus.post(100, bundleAll);
    }

    /**
     * Counts sessions longer than 14400 s (four hours); the query returns a single aggregate row,
     * so the loop adds only one value.
     */
    private int countLongAbsorbed() {
        String longAbsorbedSql = "SELECT COUNT(aId) as count FROM absorbed WHERE (endTime - startTime) > 60 * 60 * 4";
        Cursor cursor = database.rawQuery(longAbsorbedSql, null);
        int count = 0;
        while (cursor.moveToNext()) {
            count += cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        return count;
    }

    private int countQualifyingDays() {
        // Counts local dates on which plan completions plus completed must items reach at least 6.
        // Rows are grouped by SQLite's localtime date, not by dayRangeSeconds. UNION ALL keeps a
        // day's two rows even when both counts are equal.
        String achieveDays = "SELECT SUM(count),date as result FROM (SELECT COUNT(cId) as count, date(completeTime,'unixepoch','localtime') as date FROM plan_complete GROUP BY date(completeTime,'unixepoch','localtime') UNION ALL SELECT COUNT(completeId) as count, date(completeTime, 'unixepoch','localtime') as date FROM must_complete WHERE isComplete GROUP BY date(completeTime,'unixepoch','localtime') )GROUP BY date HAVING SUM(count) >= 6";
        Cursor cursor = database.rawQuery(achieveDays, null);
        // Each result row is one qualifying day, so the row count is the answer; for example, 4
        // completed plans and 2 checked must items on one date make that date count.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads the channel from the NOTE_CHANNEL manifest meta-data and falls back to "tongyong" only
     * when the package lookup throws; if the key is absent, the result is null.
     */
    public static String getChannel(Context context) {
        String channel = "tongyong";
        try {
            // context.getPackageName() goes through this class's override when the context is this
            // Application.
            channel = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .get("NOTE_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default channel
        }
        return channel;
    }

    /**
     * Takes milliseconds and returns the local day as inclusive epoch-second bounds for SQL
     * BETWEEN. The start is the local day start by the raw offset, and the end is 86399 s later.
     * With offset 28800 and a time on local day 1970-01-01, this gives "-28800" and "57599".
     */
    private String[] dayRangeSeconds(long timeMillis) {
        // Shifts the time into local time, then truncates to a whole day in milliseconds; for
        // example, with offset 0 and 100000000 ms this gives 86400000.
        long beginTimeMs = (timeMillis + timezoneOffsetSeconds * 1000L) / 86400000 * 86400000;
        // Converts back to epoch seconds and removes the offset, so with offset 0 the example
        // above starts at 86400.
        long beginTime = beginTimeMs / 1000 - timezoneOffsetSeconds;
        long nextDayBeginTime = beginTimeMs + 86400000;
        // One second before the next local day, so BETWEEN stays inclusive without overlapping it;
        // the example gives 172799.
        long endTime = nextDayBeginTime / 1000 - 1 - timezoneOffsetSeconds;
        return new String[]{String.valueOf(beginTime), String.valueOf(endTime)};
    }

    /**
     * Builds the day view for the day that contains time (milliseconds) and posts it on code 114:
     * the completed must items, completed plans and finished sessions, each as a nested bundle,
     * plus their total count.
     */
    private void pushDailySummary(Long time) {
        String[] dayRange = dayRangeSeconds(time);
        // One HH:mm formatter is shared by all three helpers, so every listed time shows only the
        // clock time within the day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        Bundle mustBundle = getCompletedMust(dayRange, dateFormat);
        // The helpers always put their id list, even an empty one, so these size calls find a
        // list.
        int count = mustBundle.getIntegerArrayList("mustId").size();

        Bundle planBundle = getCompletedPlans(dayRange, dateFormat);
        count += planBundle.getIntegerArrayList("planId").size();

        Bundle absorbedBundle = getAbsorbedInRange(dayRange, dateFormat);
        count += absorbedBundle.getIntegerArrayList("absorbedId").size();

        Bundle allBundle = new Bundle();
        allBundle.putLong("date", time);
        // Total entries over the three sections; for example, 2 must items, 1 plan and 3 sessions
        // give 6.
        allBundle.putInt("count", count);
        allBundle.putBundle("must", mustBundle);
        allBundle.putBundle("plan", planBundle);
        allBundle.putBundle("absorbed", absorbedBundle);

        EventBus.post(114, allBundle);
    }

    // count today's matter
    private void pushTodayCounts() {
        //定好两个条件
        String todayCountSql = "SELECT COUNT(planId) AS today_matter FROM plan_detail WHERE isShow AND time BETWEEN ? AND ?";
        // Posts on code 109 how many shown plans fall on today ("today") and how many fall after
        // it ("later").
        long now = System.currentTimeMillis();
        String[] arg = dayRangeSeconds(now);
        Bundle bundle = new Bundle();

        // insertPlan stores a plan's time as the midnight of its date, so a plan dated today lands
        // inside today's range.
        Cursor cursor = database.rawQuery(todayCountSql, arg);
        int todayMatterNum = 0;

        while (cursor.moveToNext()) {
            todayMatterNum += cursor.getInt(cursor.getColumnIndex("today_matter"));
        }
        cursor.close();

        String laterCountSql = "SELECT COUNT(planId) AS later_matter FROM plan_detail WHERE isShow AND time >= ?";

        // The lower bound is today's last second, so midnight-stamped plans counted here are the
        // ones dated after today.
        Cursor laterCursor = database.rawQuery(laterCountSql, new String[]{arg[1]});
        int laterMatterNum = 0;
        while (laterCursor.moveToNext()) {
            laterMatterNum += laterCursor.getInt(laterCursor.getColumnIndex("later_matter"));
        }
        laterCursor.close();


        bundle.putInt("today", todayMatterNum);
        bundle.putInt("later", laterMatterNum);
        EventBus.post(109, bundle);
    }

    /**
     * Collects the three badge counts and posts them on code 116; pushBadges runs only through the
     * code-115 handler when needsRefresh is set.
     */
    private void pushBadges() {
        Bundle bundle = new Bundle();
        int daysCount = countQualifyingDays();
        int longTimeCount = countLongAbsorbed();
        // One tomato badge per 12 tomatoes, with integer division, so 30 tomatoes give 2 badges
        // and 11 give none.
        int tomatoCount = countAllTomato() / 12;
        bundle.putInt("badgeTime", daysCount);
        bundle.putInt("badgeAbsorbed", longTimeCount);
        bundle.putInt("badgeTomato", tomatoCount);
        EventBus.post(116, bundle);
    }

    /**
     * Returns visible must items with a completion row inside timeBounds that has isComplete set,
     * keyed "item_<mustId>" with a "mustId" id list.
     */
    private Bundle getCompletedMust(String[] timeBounds, SimpleDateFormat dateFormat) {
        // The WHERE tests on completeTime and isComplete drop rows where no match was found, so
        // the LEFT JOIN acts as an inner join here.
        String completeSql = "SELECT must.mustId,col,iconId,eventName,completeTime FROM must LEFT OUTER JOIN must_complete ON must_complete.mustId = must.mustId WHERE isShow AND (completeTime BETWEEN ? AND ?) AND isComplete ";
        Cursor cursor = database.rawQuery(completeSql, timeBounds);
        Bundle bundleAll = new Bundle();
        ArrayList<Integer> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            Bundle bundle = new Bundle();
            int mustId = cursor.getInt(cursor.getColumnIndex("mustId"));
            int col = cursor.getInt(cursor.getColumnIndex("col"));
            int iconId = cursor.getInt(cursor.getColumnIndex("iconId"));
            String event = cursor.getString(cursor.getColumnIndex("eventName"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("completeTime"));
            idArray.add(mustId);
            bundle.putInt("id", mustId);
            bundle.putInt("col", col);
            bundle.putInt("iconId", iconId);
            bundle.putString("event", event);
            bundle.putString("time", dateFormat.format(new Date(timestamp * 1000)));
            bundleAll.putBundle(String.format(Locale.CHINA, "item_%d", mustId), bundle);
        }
        bundleAll.putIntegerArrayList("mustId", idArray);
        cursor.close();
        return bundleAll;
    }

    /**
     * Returns shown plans completed inside timeBounds, keyed "item_<planId>" with a "planId" id
     * list that pushDailySummary counts.
     */
    private Bundle getCompletedPlans(String[] timeBounds, SimpleDateFormat dateFormat) {
        String completedPlansSql = "SELECT plan_detail.planId,event,completeTime FROM plan_complete LEFT OUTER JOIN plan_detail ON plan_detail.planId = plan_complete.planId WHERE isShow AND (completeTime BETWEEN ? AND ?)";
        Cursor cursor = database.rawQuery(completedPlansSql, timeBounds);
        Bundle bundleAll = new Bundle();
        ArrayList<Integer> idArray = new ArrayList<>();
        while (cursor.moveToNext()) {
            Bundle bundle = new Bundle();
            int planId = cursor.getInt(cursor.getColumnIndex("planId"));
            String event = cursor.getString(cursor.getColumnIndex("event"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("completeTime"));
            idArray.add(planId);
            bundle.putInt("id", planId);
            bundle.putString("event", event);
            bundle.putString("time", dateFormat.format(new Date(timestamp * 1000)));
            bundleAll.putBundle(String.format(Locale.CHINA, "item_%d", planId), bundle);
        }
        bundleAll.putIntegerArrayList("planId", idArray);
        cursor.close();
        return bundleAll;
    }


    /**
     * All settings share the "setting" preferences file.
     */
    private void registerSettingsHandlers() {
        // This one preferences object is captured by every callback below, so each later change is
        // written to the same file.
        SharedPreferences sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);

        // Each setting follows the same order: read the stored value, publish it on its code, then
        // subscribe on that code so later posts from the UI are saved.
        boolean restKeepScreenOn = sharedPreferences.getBoolean("screen_on", false);
        EventBus.post(6, BundleFactory.checkBundle(restKeepScreenOn));
        EventBus.subscribe(6, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // apply writes asynchronously, and a bundle without "isCheck" saves false.
                sharedPreferences.edit().putBoolean("screen_on", data.getBoolean("isCheck", false)).apply();
            }
        });

        boolean restSound = sharedPreferences.getBoolean("rest_sound", false);
        EventBus.post(7, BundleFactory.checkBundle(restSound));
        EventBus.subscribe(7, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                sharedPreferences.edit().putBoolean("rest_sound", data.getBoolean("isCheck", false)).apply();
            }
        });

        boolean startSound = sharedPreferences.getBoolean("start_sound", false);
        EventBus.post(8, BundleFactory.checkBundle(startSound));
        EventBus.subscribe(8, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                sharedPreferences.edit().putBoolean("start_sound", data.getBoolean("isCheck", false)).apply();
            }
        });

        // Personalized ads default to on, both in the stored value and when a posted bundle has no
        // "isCheck".
        boolean personalizedAd = sharedPreferences.getBoolean("personalized_ad", true);
        EventBus.post(10, BundleFactory.checkBundle(personalizedAd));
        EventBus.subscribe(10, data -> sharedPreferences.edit().putBoolean("personalized_ad", data.getBoolean("isCheck", true)).apply());
    }

    // count today's time's sum, for time summary
    private void pushTimeSummary() {
        // Sums today's session seconds and tomatoes by start time and posts them on code 118; a
        // session still running has a NULL endTime and adds nothing to the duration sum.
        String timeSum = "SELECT SUM(endTime - startTime) as sumDuration, SUM(tomato) as sumTomato FROM absorbed WHERE startTime BETWEEN ? AND ?";
        String[] dayRange = dayRangeSeconds(System.currentTimeMillis());
        long durationSum = 0;
        int tomatoSum = 0;
        Cursor timeCursor = database.rawQuery(timeSum, dayRange);
        while (timeCursor.moveToNext()) {
            durationSum += timeCursor.getLong(timeCursor.getColumnIndex("sumDuration"));
            tomatoSum += timeCursor.getInt(timeCursor.getColumnIndex("sumTomato"));
        }
        EventBus.post(118, BundleFactory.durationBundle(durationSum, tomatoSum));
        timeCursor.close();
    }

    /**
     * Total tomatoes across all sessions ever recorded, read from a single aggregate row;
     * pushBadges divides it by 12.
     */
    private int countAllTomato() {
        String allTomatoSql = "select sum(tomato) as allTomato from absorbed";
        Cursor cursor = database.rawQuery(allTomatoSql, null);
        int sum = 0;
        while (cursor.moveToNext()) {
            sum += cursor.getInt(cursor.getColumnIndex("allTomato"));
        }
        cursor.close();
        return sum;
    }

    private void pushWeekTomato() {
        long now = System.currentTimeMillis();
        // Seven local days, today and the six before.
        String firstWeekRange = dayRangeSeconds(now - 6 * 86400000L)[0];
        // The upper bound is the last second of today, so together with the first bound the window
        // covers seven local days.
        String lastWeekRange = dayRangeSeconds(now)[1];
        String weekTomato = "select sum(tomato) as oneDayTomato ,date(startTime,'unixepoch','localtime') as date from absorbed WHERE startTime BETWEEN ? AND ? GROUP BY date(startTime,'unixepoch','localtime')";
        Cursor cursor = database.rawQuery(weekTomato, new String[]{firstWeekRange, lastWeekRange});
        Bundle bundle = new Bundle();
        while (cursor.moveToNext()) {
            int count = cursor.getInt(cursor.getColumnIndex("oneDayTomato"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            // The bundle is keyed by SQLite's yyyy-MM-dd date string, so days without sessions
            // have no entry at all.
            bundle.putInt(date, count);
        }
        EventBus.post(112, bundle);
        cursor.close();
    }

    /**
     * Posts on code 117 each checked must completion of the last seven days, so the view can draw
     * the week.
     */
    private void pushWeekCompletions() {
        String completeSql = "SELECT date(completeTime,'unixepoch','localtime') as date,col,iconId,completeTime FROM must LEFT OUTER JOIN must_complete ON must_complete.mustId = must.mustId WHERE isShow AND (completeTime BETWEEN ? AND ?) AND isComplete ";
        long now = System.currentTimeMillis();
        // Same seven-day window as pushWeekTomato.
        Cursor cursor = database.rawQuery(completeSql, new String[]{dayRangeSeconds(now - 6 * 86400000L)[0], dayRangeSeconds(now)[1]});
        Bundle weekAll = new Bundle();
        // Item numbers start at 1 and rise by one per row, giving keys item_1, item_2 and so on.
        int count = 1;
        while (cursor.moveToNext()) {
            Bundle bundle = new Bundle();
            String date = cursor.getString(cursor.getColumnIndex("date"));
            int col = cursor.getInt(cursor.getColumnIndex("col"));
            int iconId = cursor.getInt(cursor.getColumnIndex("iconId"));
            long timestamp = cursor.getLong(cursor.getColumnIndex("completeTime"));
            bundle.putString("date", date);
            bundle.putInt("col", col);
            bundle.putInt("iconId", iconId);
            bundle.putLong("time", timestamp);
            weekAll.putBundle(String.format(Locale.CHINA, "item_%d", count), bundle);
            // Each date key holds the item numbers for that date; for example, two completions on
            // one date give item_1 and item_2 and a list [1, 2] under that date.
            ArrayList<Integer> items = weekAll.getIntegerArrayList(date);
            if (items == null) {
                items = new ArrayList<>();
                weekAll.putIntegerArrayList(date, items);
            }
            items.add(count);
            count++;
        }
        EventBus.post(117, weekAll);
        cursor.close();
    }

    /**
     * Order matters here: the database must be open before any push, the initial state is
     * published before the handlers subscribe, and ads and analytics start last.
     */
    private void initialize() {
        // Database "myData" at schema version 8; DatabaseHelper decides how tables are created or
        // upgraded.
        database = new DatabaseHelper(this, "myData", null, 8).getWritableDatabase();

        // show unfinished plan
        pushUnfinishedPlans();
        pushPendingPlans();
        pushMustList();
        registerSettingsHandlers();

        pushTodayCounts();
        pushWeekTomato();
        pushWeekCompletions();
        pushTimeSummary();

        registerEventHandlers();
        initPrivacyAdsIfAgreed();
        initAnalytics();
    }

    /**
     * Public and static so that other code can start ads once the user agrees;
     * initPrivacyAdsIfAgreed calls it at startup when agreement is stored.
     */
    public static void initAdConsent(Context context) {
        AdSdkInitializer.initAds(context);
    }

    /**
     * Full analytics start, reached from initAnalytics only after privacy agreement; the channel
     * tags the data.
     */
    public static void initUmeng(Context context, String channel) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, "");
    }

    /**
     * Deletes by hiding: the row stays, isShow becomes false and removeDate records the time, so
     * every query filtered on isShow stops returning it.
     */
    private void deleteRecord(int type, int id) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("isShow", false);
        contentValues.put("removeDate", System.currentTimeMillis() / 1000);

        switch (type) {
            case 1:
                database.update("must", contentValues, "mustId = ?", new String[]{String.valueOf(id)});
                break;
            case 2:
                database.update("plan_detail", contentValues, "planId = ?", new String[]{String.valueOf(id)});
                break;
            default:
                // Only types 1 (must) and 2 (plan) are valid; any other value throws Error, which
                // callers here do not catch.
                throw new Error("unKnow type");
        }
    }

    /**
     * Opens a session with only a start time and event, leaving endTime NULL until stopAbsorbing
     * fills it in.
     */
    private void startAbsorbing(String event) {
        ContentValues contentValues = new ContentValues();
        // record absorb start time
        contentValues.put("startTime", System.currentTimeMillis() / 1000);
        contentValues.put("event", event);
        long newId = database.insert("absorbed", null, contentValues);
        // insert returns -1 on failure, and then the previous id is kept rather than replaced.
        if (newId != -1) {
            currentAbsorbId = newId;
        }
    }

    /**
     * Returns null until onCreate has finished initialize.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public String getPackageName() {
        // The package name this Application reports comes from the ad SDK helper, and getChannel's
        // lookup passes through it.
        return AdBrilerioSDK.getPackageName(this);
    }

    /**
     * Wires each UI request code to a table change and then to the pushes that refresh the
     * affected views; every handler reposts after writing, so views never read the database
     * themselves.
     */
    private void registerEventHandlers() {
        EventBus.subscribe(101, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                String event = data.getString("event");
                String time = data.getString("time");
                // Adds a plan from the event text and a yyyy-MM-dd date string, then refreshes the
                // unfinished list and the today/later counts.
                insertPlan(event, time);
                pushUnfinishedPlans();
                pushTodayCounts();
            }
        });

        EventBus.subscribe(103, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                int col = data.getInt("col", 0);
                int iconId = data.getInt("iconId", 0);
                String event = data.getString("eventName", "");
                // Adds a must item, with defaults 0, 0 and "" for missing fields.
                insertMust(col, iconId, event);
                pushMustList();
            }
        });

        EventBus.subscribe(105, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle bundle) {
                int planId = bundle.getInt("planId");
                // Completes a plan, then refreshes both plan lists because the plan moves from one
                // to the other.
                insertPlanComplete(planId);
                // change unFinishedPlan list
                pushUnfinishedPlans();
                pushPendingPlans();
                // A plan completion can change the daily totals used by the qualifying-days badge,
                // so the next 115 request recomputes badges.
                needsRefresh = true;
            }
        });

        EventBus.subscribe(106, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                int planId = data.getInt("id", 0);
                // Type 2 hides a plan; the id defaults to 0 when the bundle has none.
                deleteRecord(2, planId);
                pushPendingPlans();
                pushUnfinishedPlans();
                pushTodayCounts();
            }

        });

        EventBus.subscribe(107, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                int mustId = data.getInt("id", 0);
                // Type 1 hides a must item, which drops it from the must list.
                deleteRecord(1, mustId);
                pushMustList();
            }
        });

        EventBus.subscribe(108, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                int mustId = data.getInt("id", 0);
                boolean isComplete = data.getBoolean("status", true);
                // A missing "status" counts as checked; afterwards the must list and the weekly
                // view are reposted.
                setMustComplete(mustId, isComplete);
                pushMustList();
                pushWeekCompletions();
                needsRefresh = true;
            }
        });

        EventBus.subscribe(110, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle event) {
                // Opens a new session; the weekly tomato totals are reposted although a session
                // just started adds no tomatoes yet.
                startAbsorbing(event.getString("event"));
                pushWeekTomato();
            }
        });

        EventBus.subscribe(111, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle event) {
                // Closes the open session, then reposts the weekly tomatoes and today's summary,
                // which now include it.
                stopAbsorbing();
                pushWeekTomato();
                pushTimeSummary();
                needsRefresh = true;
            }
        });

        EventBus.subscribe(113, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle bundle) {
                // The date is in milliseconds; a missing key gives 0, which selects the local day
                // containing the epoch.
                long time = bundle.getLong("date");
                pushDailySummary(time);
            }
        });

        EventBus.subscribe(115, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // Clears the flag before computing, so repeated requests with no data change in
                // between do not repost badges.
                if (needsRefresh) {
                    needsRefresh = false;
                    pushBadges();
                }
            }
        });
    }

    /**
     * New must items start visible and record their creation time in epoch seconds.
     */
    private void insertMust(int col, int iconId, String event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("col", col);
        contentValues.put("iconId", iconId);
        contentValues.put("eventName", event);
        contentValues.put("isShow", true);
        contentValues.put("addDate", System.currentTimeMillis() / 1000);
        database.insert("must", null, contentValues);
    }

    // if the date cannot be parsed, the plan is stored without a time
    private void insertPlan(String event, String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event", event);
        // Parses in the device's default zone, so the stored time is local midnight of that date
        // in epoch seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date convertedTime = simpleDateFormat.parse(time);
            Log.e("t", time + convertedTime.getTime());
            contentValues.put("time", convertedTime.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // addTime and isShow are set even when parsing failed, so such a plan is still inserted
        // and listed.
        contentValues.put("addTime", System.currentTimeMillis() / 1000);
        contentValues.put("isShow", true);
        database.insert("plan_detail", null, contentValues);
    }

    /**
     * Keeps at most one completion row per must item per day: today's row is updated if it exists,
     * and a new one is inserted only if none was found.
     */
    private void setMustComplete(int mustId, boolean status) {
        // Only visible must items match, so a hidden item always goes to the insert branch.
        String isCompleteSql = "SELECT completeId FROM must_complete LEFT OUTER JOIN must ON must_complete.mustId = must.mustId WHERE isShow AND must.mustId = ? AND (completeTime BETWEEN ? AND ?)";
        String[] dayRange = dayRangeSeconds(System.currentTimeMillis());
        Cursor cursor = database.rawQuery(isCompleteSql, new String[]{String.valueOf(mustId), dayRange[0], dayRange[1]});
        ContentValues contentValues = new ContentValues();
        contentValues.put("completeTime", System.currentTimeMillis() / 1000);
        // Unchecking updates the same row with isComplete false and a new completeTime, instead of
        // deleting it.
        contentValues.put("isComplete", status);
        boolean isSet = false;
        while (cursor.moveToNext()) {
            int completeId = cursor.getInt(cursor.getColumnIndex("completeId"));
            database.update("must_complete", contentValues, "completeId = ?", new String[]{String.valueOf(completeId)});
            isSet = true;
        }
        if (!isSet) {
            // mustId is added only for the insert, because the update branch already has the row
            // linked.
            contentValues.put("mustId", mustId);
            database.insert("must_complete", null, contentValues);
        }
        cursor.close();
    }

    /**
     * Each call adds a new completion row; nothing here checks whether the plan was already
     * completed.
     */
    private void insertPlanComplete(int planId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("planId", planId);
        contentValues.put("completeTime", System.currentTimeMillis() / 1000);
        database.insert("plan_complete", null, contentValues);
    }

    private void initPrivacyAdsIfAgreed() {
        // Ads start only after the stored privacy agreement flag is true; it defaults to false.
        boolean shouldInit = SettingsPrefs.getBooleanPref(this, "AGREE_PRIVACY_POLICY", false);
        if (shouldInit) {
            initAdConsent(this);
        }
    }

    private void initAnalytics() {
        // preInit runs every time, but full initialization waits for the same privacy agreement
        // flag used for ads.
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel(this));
        boolean shouldInit = SettingsPrefs.getBooleanPref(this, "AGREE_PRIVACY_POLICY", false);
        if (shouldInit) {
            initUmeng(this, getChannel(this));
        }
    }

    /**
     * Finishes the session that startAbsorbing opened, setting its end time and its tomato count.
     */
    private void stopAbsorbing() {
        if (currentAbsorbId == -1) {
            return;
        }
        String startTimeSql = "select startTime FROM absorbed WHERE aId = ? ";
        Cursor cursor = database.rawQuery(startTimeSql, new String[]{String.valueOf(currentAbsorbId)});
        while (cursor.moveToNext()) {
            long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
            long endTime = System.currentTimeMillis() / 1000;
            Log.e(startTime + "", endTime + "_" + (endTime - startTime));
            // size of tomato: one per 30 minutes
            long tomato = (endTime - startTime) / 1800;

            ContentValues contentValues = new ContentValues();
            contentValues.put("endTime", endTime);
            contentValues.put("tomato", tomato);
            database.update("absorbed", contentValues, "aId = ?", new String[]{String.valueOf(currentAbsorbId)});
        }
        // Reset even when no row was found, so a second stop without a new start does nothing.
        currentAbsorbId = -1;
        cursor.close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        // Assigned after initialize, so code reached from initialize cannot use getContext.
        appContext = this;
    }
}
