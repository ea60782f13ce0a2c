package netservice;

import com.dallevex.mtp.hyns.api.NSRegisterApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds NSRegisterApi as the ScreenUtils type argument: the push groups that the app has joined on
 * the signal link. The link answers a registration; the signal SDK of this machine reaches no
 * server (see HySignalProxy), so the groups are kept and no answer comes.
 */
public class RegisterService extends ScreenUtils<NSRegisterApi> implements NSRegisterApi {

    private final Set<String> mGroups = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    @Override
    public void registerGroup(ArrayList<String> groups, RegisterPushMsgListener listener) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    @Override
    public void unRegisterGroup(ArrayList<String> groups, UnRegisterPushMsgListener listener) {
        if (groups != null) {
            mGroups.removeAll(groups);
        }
    }

    /** The groups joined and not left. */
    public Set<String> getGroups() {
        return Collections.unmodifiableSet(mGroups);
    }
}
