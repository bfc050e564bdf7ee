package ad.sdk.core;

public class EventFactory {

    /**
     * Always builds kind 3, status 1 and source 1. Only content, id, count and position vary.
     */
    public static AdEvent createEvent(String content, int id, int count, int position) {
        AdEvent error = new AdEvent();
        error.setContent(content);
        error.setPosition(position);
        error.setKind(3);
        error.setStatus(1);
        error.setCount(count);
        error.setEventId(id);
        error.setSource(1);
        return error;
    }

}
