package multilink;

import java.util.ArrayList;
import java.util.List;

import app.detect.DetectFrame;
import com.dallevex.mint.client.base.video.multilink.IMultiLinkPolicy;

/**
 * The multi-link policy of link mode 1: between start and stop it keeps the latest frame of each
 * link (by frame index), a link being replaced when it sends again and dropped when it is
 * removed. Frames that come while it is stopped are ignored.
 */
public class DefaultMultiLinkPolicy implements IMultiLinkPolicy {
    private final List<DetectFrame> links = new ArrayList<>();
    private boolean started;

    @Override
    public synchronized void start() {
        started = true;
    }

    @Override
    public synchronized void stop() {
        started = false;
        links.clear();
    }

    @Override
    public synchronized void onLinkAdded(DetectFrame detectFrame) {
        if (!started || detectFrame == null) {
            return;
        }
        int at = indexOf(detectFrame.index);
        if (at >= 0) {
            links.set(at, detectFrame);
        } else {
            links.add(detectFrame);
        }
    }

    @Override
    public synchronized void onLinkRemoved(DetectFrame detectFrame) {
        if (detectFrame == null) {
            return;
        }
        int at = indexOf(detectFrame.index);
        if (at >= 0) {
            links.remove(at);
        }
    }

    private int indexOf(int index) {
        for (int i = 0; i < links.size(); i++) {
            if (links.get(i).index == index) {
                return i;
            }
        }
        return -1;
    }
}
