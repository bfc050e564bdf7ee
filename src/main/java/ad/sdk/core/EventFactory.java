/*
 * Builds an AdEvent from the caller's content, id, count and position, with kind 3, status 1 and
 * source 1 fixed for every event.
 */
package ad.sdk.core;

public class EventFactory {

    public static AdEvent createEvent(String content, int id, int count, int position) {
        AdEvent event = new AdEvent();
        event.setContent(content);
        event.setPosition(position);
        event.setKind(3);
        event.setStatus(1);
        event.setCount(count);
        event.setEventId(id);
        event.setSource(1);
        return event;
    }

}
