package manager;

import com.duowan.auk.ArkUtils;

/**
 * Posts the 3D image editor's events on the app's event bus.
 */
public class VirtualImageEventBus {
    private static final VirtualImageEventBus INSTANCE = new VirtualImageEventBus();

    public static VirtualImageEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        ArkUtils.send(event);
    }
}
