/*
 * Bundles an MGGUStatusNotice with two booleans, active and pending; the constructor takes active,
 * then the notice, then pending.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGUStatusNotice;

// 状态通知
public class StatusNoticeHolder {
    public boolean active;
    public MGGUStatusNotice notice;
    public boolean pending;

    public StatusNoticeHolder(boolean active, MGGUStatusNotice notice, boolean pending) {
        this.notice = notice;
        this.active = active;
        this.pending = pending;
    }
}
