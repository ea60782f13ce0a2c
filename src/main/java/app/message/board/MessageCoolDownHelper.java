/*
 * Holds back repeated gift broadcasts per sender and posts them to the message interface once a
 * cool-down ends. handlePacket either posts a packet at once or parks it in an LRU cache keyed by
 * sender uid, replacing that sender's earlier parked packet. After start, a timer drives
 * releaseExpired each second. The cache is touched both by the timer thread and by the thread
 * calling handlePacket. When the weakly held interface is gone, posts are skipped but cache
 * entries are still removed.
 */
package app.message.board;

import android.os.SystemClock;
import android.util.LruCache;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.messageboard.presenter.IMessageInterface;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import chat.config.ChatConfig;
import app.chat.notice.SendItemMessage;
import gift.GiftProp;
import app.props.PropsManager;
import math.MathUtils2;
import util.SafeMaps;
import util.SafeSets;

public class MessageCoolDownHelper {
    /**
     * Holds at most 500 senders; past that, LruCache evicts the least recently used entry, and its
     * packet is not posted.
     */
    public LruCache<Long, CoolDownEntry> coolDownCache = new LruCache<>(500);
    public WeakReference<IMessageInterface> messageInterface;
    public Timer timer = null;

    public MessageCoolDownHelper(IMessageInterface iMessageInterface) {
        this.messageInterface = new WeakReference<>(iMessageInterface);
    }

    public static void tick(MessageCoolDownHelper messageCoolDownHelper) {
        messageCoolDownHelper.releaseExpired();
    }

    // Posts and drops every cached entry whose cool-down has run out.
    public final void releaseExpired() {
        long elapsedRealtime = SystemClock.uptimeMillis();
        // Iterates a snapshot copy so handlePacket can change the cache meanwhile; it.remove only
        // touches the copy, hence the separate removal below.
        Map<Long, CoolDownEntry> snapshot = this.coolDownCache.snapshot();
        if (snapshot != null) {
            Iterator<Map.Entry<Long, CoolDownEntry>> it = SafeSets.iterator(SafeMaps.entrySet(snapshot));
            while (it.hasNext()) {
                Map.Entry<Long, CoolDownEntry> ent = (Map.Entry) it.next();
                if (ent == null) {
                    break;
                }
                CoolDownEntry entry = ent.getValue();
                // Example: cooldownSeconds 3 parked at uptime 10000 ms is posted by the first tick
                // at or after 13000 ms, since 3000 >= 3000.
                if (entry != null && elapsedRealtime - entry.timestamp >= ((long) (entry.cooldownSeconds * 1000))) {
                    if (!(this.messageInterface == null || this.messageInterface.get() == null)) {
                        SendItemMessage item = new SendItemMessage(entry.packet, true, ArkValue.gContext);
                        item.setViewType(MessageViewType.NORMAL_MESSAGE);
                        this.messageInterface.get().addMessage(item);
                    }
                    it.remove();
                    synchronized (this.coolDownCache) {
                        // Removes only if the key still maps to this same entry, so a newer packet
                        // parked after the snapshot is kept.
                        if (this.coolDownCache.get(ent.getKey()) == entry) {
                            this.coolDownCache.remove(ent.getKey());
                        }
                    }
                }
            }
        }
    }

    public void handlePacket(SendItemSubBroadcastPacket packet) {
        // With the gift cool-down switched off by config, each packet is posted at once and
        // nothing is cached.
        if (ChatConfig.disableGiftCD.get().booleanValue()) {
            if (!(this.messageInterface == null || this.messageInterface.get() == null)) {
                SendItemMessage item = new SendItemMessage(packet, false, ArkValue.gContext);
                item.setViewType(MessageViewType.NORMAL_MESSAGE);
                this.messageInterface.get().addMessage(item);
            }
            return;
        }
        GiftProp propItem = PropsManager.getInstance().getLivingPropItem(packet.iItemType);
        if (propItem == null) {
            L.error("CoolDownHelper", "propItem == null, itemType=%d", Integer.valueOf(packet.iItemType));
            return;
        }
        CoolDownEntry entry = this.coolDownCache.get(Long.valueOf(packet.lSenderUid));
        // A group-1 packet first posts the sender's parked packet; otherwise the removal in the
        // branch below would drop it unposted.
        if (entry != null && packet.iItemGroup == 1) {
            if (!(this.messageInterface == null || this.messageInterface.get() == null)) {
                SendItemMessage item = new SendItemMessage(entry.packet, true, ArkValue.gContext);
                item.setViewType(MessageViewType.NORMAL_MESSAGE);
                this.messageInterface.get().addMessage(item);
            }
            this.coolDownCache.remove(Long.valueOf(packet.lSenderUid));
        }
        if (propItem.getCoolDownSeconds() <= 0) {
            if (!(this.messageInterface == null || this.messageInterface.get() == null)) {
                SendItemMessage item = new SendItemMessage(packet, false, ArkValue.gContext);
                item.setViewType(MessageViewType.NORMAL_MESSAGE);
                this.messageInterface.get().addMessage(item);
            }
        } else if (packet.iItemGroup == 1 || packet.iItemGroup % MathUtils2.max(propItem.getCoolDownGroup(), 1) == 0) {
            this.coolDownCache.remove(Long.valueOf(packet.lSenderUid));
            if (!(this.messageInterface == null || this.messageInterface.get() == null)) {
                SendItemMessage item = new SendItemMessage(packet, true, ArkValue.gContext);
                item.setViewType(MessageViewType.NORMAL_MESSAGE);
                this.messageInterface.get().addMessage(item);
            }
        } else {
            // Uses the same uptime clock as releaseExpired; a later parked packet from this sender
            // replaces this entry and restarts its wait.
            this.coolDownCache.put(Long.valueOf(packet.lSenderUid), new CoolDownEntry(SystemClock.uptimeMillis(), propItem.getCoolDownSeconds(), packet));
        }
    }

    public void start() {
        if (this.timer == null) {
            ShadowTimer shadowTimer = new ShadowTimer("\u200bcom.huya.messageboard.helper.CoolDownHelper");
            this.timer = shadowTimer;
            // Runs at once and then every 1000 ms, so a packet can wait up to about a second past
            // its cool-down.
            shadowTimer.schedule(new TimerTask() {
                public void run() {
                    MessageCoolDownHelper.tick(MessageCoolDownHelper.this);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            // A cancelled Timer accepts no new tasks, so clearing the field lets a later start
            // build a fresh one; parked entries stay cached.
            this.timer = null;
        }
    }

    /**
     * One parked packet, with the uptime in ms when it was parked and the seconds it must wait.
     */
    public class CoolDownEntry {
        public int cooldownSeconds;
        public SendItemSubBroadcastPacket packet;
        public long timestamp;

        public CoolDownEntry(long timestamp, int cooldownSeconds, SendItemSubBroadcastPacket packet) {
            this.timestamp = timestamp;
            this.cooldownSeconds = cooldownSeconds;
            this.packet = packet;
        }
    }
}
