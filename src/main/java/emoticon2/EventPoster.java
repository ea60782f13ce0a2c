package emoticon2;

import com.duowan.auk.ArkUtils;

/**
 * Posts the emoticon module's events on the app's event bus.
 */
public class EventPoster {
    private static final EventPoster INSTANCE = new EventPoster();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        ArkUtils.send(event);
    }
}
