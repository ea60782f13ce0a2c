package com.duowan.live.live.living.userlist;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The noble viewers of the room, by uid: each VIP bar list that the channel pushes replaces them
 * (items that carry a noble, iTypes bit 0x01), and the pages that show viewers hear of it through
 * LiveEvent.OnNobleUsersUpdateEvent.
 */
public class MobileUserListStore {

    private static final MobileUserListStore sInstance = new MobileUserListStore();

    private final Map<Long, ViewerUserInfo> mNobleViewers = new HashMap<>();

    private MobileUserListStore() {
        ArkUtils.register(this);
    }

    public static MobileUserListStore getInstance() {
        return sInstance;
    }

    /** The noble viewer of that uid, or null while the last list did not hold one. */
    public ViewerUserInfo getNobleViewerById(long uid) {
        synchronized (mNobleViewers) {
            return mNobleViewers.get(uid);
        }
    }

    @IASlot(executorID = 1)
    public void onVipBarListNotify(YYServiceCallback.VipBarListNotify notify) {
        if (notify == null || notify.vipBarItem == null) {
            return;
        }
        synchronized (mNobleViewers) {
            mNobleViewers.clear();
            for (VipBarItem item : notify.vipBarItem) {
                if (item != null && (item.iTypes & 0x01) != 0) {
                    int nobleLevel = item.tNobleInfo != null ? item.tNobleInfo.iNobleLevel : 0;
                    mNobleViewers.put(item.lUid, new ViewerUserInfo(item.lUid, item.sLogo, item.sNickName, nobleLevel));
                }
            }
        }
        ArkUtils.send(new LiveEvent.OnNobleUsersUpdateEvent());
    }
}
