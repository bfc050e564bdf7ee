/*
 * In-process publish/subscribe keyed by integer channel. post hands a Bundle to each subscriber of
 * that channel in subscription order and remembers it as the channel's last bundle. Sticky
 * subscribers receive that last bundle at once when they subscribe, and once-subscribers are
 * dropped after their first delivery. Channels are created lazily and kept in a static map, and
 * neither the map nor the lists are synchronized.
 */
package com.quavoto.note.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class EventBus {
    public interface EventCallback<T>{
        void onEvent(T data);
    }

    private static class Subscriber<T>{
        private final boolean once;
        private final int id;
        private final EventCallback<T> callback;
        /**
         * One counter serves every channel, so ids are unique across the process; unsubscribe
         * removes only the matching id on the named channel.
         */
        private static int nextId = 1;

        public Subscriber(boolean once,EventCallback<T> callback){
            this.once = once;
            this.callback = callback;
            id = nextId++;
        }

        public boolean isOnce() {
            return once;
        }

        public int getId() {
            return id;
        }

        public void deliver(T event){
            callback.onEvent(event);
        }
    }

    private static class Channel{
        private final List<Subscriber<Bundle>> subscribers = new ArrayList<>();
        private Bundle lastBundle;

        private static final HashMap<Integer,Channel> channels = new HashMap<>();

        /**
         * The constructor registers the channel itself, so of() needs no separate put.
         */
        private Channel(int channel){
            channels.put(channel,this);
        }

        public static Channel of(int type){
            Channel channel = channels.get(type);
            if (channel == null){
                channel = new Channel(type);
            }
            return channel;
        }

        private void removeSubscriber(Subscriber<Bundle> subscriber) {
            subscribers.remove(subscriber);
        }

        public int addSubscriber(Subscriber<Bundle> subscriber) {
            subscribers.add(subscriber);
            return subscriber.getId();
        }

        /**
         * A sticky once-subscriber that gets a replay is never added to the list. Without a last
         * bundle, any subscriber is added and waits for the next post.
         */
        public int subscribeWithReplay(Subscriber<Bundle> subscriber, Boolean sticky) {
            if (sticky && lastBundle != null) {
                subscriber.deliver(lastBundle);
                if (!subscriber.isOnce()) {
                    subscribers.add(subscriber);
                }
                return subscriber.getId();
            } else {
                return addSubscriber(subscriber);
            }
        }

        /**
         * The last bundle is stored before delivery, so a sticky subscriber added inside a
         * callback sees this event. Removing a once-subscriber shifts the list left, and i-- makes
         * the loop revisit that index so the next subscriber is not skipped.
         */
        public void post(Bundle event) {
            lastBundle = event;
            for (int i = 0; i < subscribers.size(); i++) {
                Subscriber<Bundle> subscriber = subscribers.get(i);
                subscriber.deliver(event);
                if (subscriber.isOnce()) {
                    removeSubscriber(subscriber);
                    i--;
                }
            }
        }

        public void removeById(int id) {
            for (int i = 0; i < subscribers.size(); i++) {
                Subscriber<Bundle> subscriber = subscribers.get(i);
                if (subscriber.getId() == id) {
                    removeSubscriber(subscriber);
                    i--;
                }
            }
        }
    }

    private static int subscribeInternal(int channelId, boolean once, EventCallback<Bundle> callback, boolean allowSticky) {
        Subscriber<Bundle> subscriber = new Subscriber<>(once, callback);
        Channel channel = Channel.of(channelId);
        return channel.subscribeWithReplay(subscriber, allowSticky);
    }

    public static int subscribe(int event, EventCallback<Bundle> callback) {
        return subscribeInternal(event, false, callback, false);
    }

    public static int subscribeSticky(int event, EventCallback<Bundle> callback) {
        return subscribeInternal(event, false, callback, true);
    }

    public static void unsubscribe(int event, int subscriberId) {
        Channel channel = Channel.of(event);
        channel.removeById(subscriberId);
    }

    public static void post(int channelId, Bundle data) {
        Channel channel = Channel.of(channelId);
        channel.post(data);
    }

    public static int subscribeStickyOnce(int channelId, EventCallback<Bundle> callback) {
        return subscribeInternal(channelId, true, callback, true);
    }
}
