package netservice;

import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.duowan.live.one.module.yysdk.service.ServicePushObserver;
import com.duowan.networkmars.hysignal.HySignalProxy;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds NSLongLinkApi as the ScreenUtils type argument: the signal long link's push listeners
 * (each push that the signal proxy receives is handed to them), its state and trace level.
 */
public class LongLinkService extends ScreenUtils<NSLongLinkApi> implements NSLongLinkApi {

    /** The state of a link that is not up; the signal proxy of this machine reaches no server. */
    public static final int LINK_STATE_DISCONNECTED = 0;

    private final CopyOnWriteArrayList<PushListener> mListeners = new CopyOnWriteArrayList<>();

    private final ServicePushObserver mObserver = new ServicePushObserver() {
        @Override
        public void onReceiveEvent(int type, byte[] body) {
            HySignalMessage message = new HySignalMessage();
            message.iUri = type;
            message.sMsg = body;
            for (PushListener listener : mListeners) {
                listener.onPush(message);
            }
        }
    };

    @Override
    public void addPushListener(PushListener listener) {
        if (listener != null && mListeners.addIfAbsent(listener)) {
            HySignalProxy.getInstance().addServicePushObserver(mObserver);
            listener.onLinkStateChange(getLinkStatus());
        }
    }

    @Override
    public void removePushListener(PushListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getLinkStatus() {
        return LINK_STATE_DISCONNECTED;
    }

    /** No short-link request is traced. */
    @Override
    public int getShortLinkTraceLevel() {
        return 0;
    }
}
