/*
 * Plain event holders wrap decoded live-room broadcast packets so that each kind of notice can be
 * passed around as its own type. Most hold a single packet. One adds a timestamp, one boxes an
 * int, and the red-bag holder copies three fields out of its packet when it is built.
 */
package com.dallevex.callback;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.NotifyRedBagInfo;
import com.duowan.HUYA.RedBagInfo;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.UserDIYMountsChanged;

public interface CommonNobleCallback {

    class SendItemBroadcast {
        public SendItemSubBroadcastPacket packet;

        public SendItemBroadcast(SendItemSubBroadcastPacket packet) {
            this.packet = packet;
        }
    }

    class SendItemPresenter {
        public final SendItemPresenterNotify notify;

        public SendItemPresenter(SendItemPresenterNotify notify) {
            this.notify = notify;
        }
    }

    /**
     * The mounts field is not final, so a receiver can replace the packet after the holder is
     * built.
     */
    class DiyMountsChanged {
        public UserDIYMountsChanged mounts;

        public DiyMountsChanged(UserDIYMountsChanged mounts) {
            this.mounts = mounts;
        }
    }

    /**
     * Pairs the notice with a caller-supplied long time, since the notice type carries no time of
     * its own here.
     */
    class NobleNoticeWithTime {
        public NobleNotice notice;
        public long time;

        public NobleNoticeWithTime(NobleNotice notice, long time) {
            this.notice = notice;
            this.time = time;
        }
    }

    /**
     * Wraps a bare int in a mutable object so that an int can travel as a typed event.
     */
    class IntValueHolder {
        public int value;

        public IntValueHolder(int value) {
            this.value = value;
        }
    }

    class GuardianPresenterNotice {
        public final GuardianPresenterInfoNotice notice;

        public GuardianPresenterNotice(GuardianPresenterInfoNotice notice) {
            this.notice = notice;
        }
    }

    class RedBagNotify {
        public long srvTime;
        public int notifyType;
        public RedBagInfo redBagInfo;

        /**
         * Copies the server time, notify type and red-bag info out of data at construction, so a
         * null data throws NullPointerException here.
         */
        public RedBagNotify(NotifyRedBagInfo data) {
            this.srvTime = data.lSrvTime;
            this.notifyType = data.iNotifyType;
            this.redBagInfo = data.tInfo;
        }
    }
}
