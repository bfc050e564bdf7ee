/*
 * Base activity that ties EventBus subscriptions to the activity's life. Each bind*Observer method
 * subscribes through EventBus and records the returned id under its event code in
 * pendingCallbacks. onDestroy unsubscribes every recorded id before calling super.onDestroy, so
 * subscriptions made through these helpers do not outlive the activity. The class also records the
 * time of the first onCreate in the process and offers helpers to start other activities.
 */
package com.quavoto.note.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavoto.note.util.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it holds the time of the first onCreate of any subclass in the process; once set,
     * it is never reset.
     */
    private static long launchTime = 0L;
    /**
     * Maps each event code to the subscription ids bound under it, in binding order and duplicates
     * included.
     */
    private final HashMap<Integer, List<Integer>> pendingCallbacks = new HashMap<>();

    private void addPendingCallback(int eventCode, Integer subscriptionId) {
        List<Integer> pending = pendingCallbacks.get(eventCode);
        // Creates the list the first time a code is used; the put stores it for new codes and
        // simply replaces the entry with the same list for known ones.
        if (pending == null) {
            pending = new ArrayList<>();
        }
        pending.add(subscriptionId);
        pendingCallbacks.put(eventCode, pending);
    }

    protected void bindObserver(int eventCode, EventBus.EventCallback<Bundle> callback) {
        Integer id = EventBus.subscribe(eventCode, callback);
        addPendingCallback(eventCode, id);
    }

    protected final <T extends Activity> void openActivity(Class<T> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * The bundle goes to startActivity as its launch options argument, not as intent extras.
     */
    protected final <T extends Activity> void openActivityWithBundle(Class<T> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        Log.e("onOpen", "1");
        startActivity(intent, bundle);
    }

    protected void bindStickyObserver(int eventCode, EventBus.EventCallback<Bundle> callback) {
        Integer id = EventBus.subscribeSticky(eventCode, callback);
        addPendingCallback(eventCode, id);
    }

    /**
     * The id is recorded like the others, so onDestroy unsubscribes it whether or not it has
     * already fired.
     */
    protected void bindStickyOnceObserver(int eventCode, EventBus.EventCallback<Bundle> callback) {
        Integer id = EventBus.subscribeStickyOnce(eventCode, callback);
        addPendingCallback(eventCode, id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Checked before super.onCreate, and only while still zero, so only the first activity
        // created sets it.
        if (launchTime == 0L) {
            launchTime = System.currentTimeMillis();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Ids from all three kinds of binding are unsubscribed here, before the framework tears
        // the activity down.
        for (Map.Entry<Integer, List<Integer>> entry : pendingCallbacks.entrySet()) {
            Integer event = entry.getKey();
            for (Integer subscriptionId : entry.getValue()) {
                EventBus.unsubscribe(event, subscriptionId);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("class on res", getLocalClassName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e("class on save", getLocalClassName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
