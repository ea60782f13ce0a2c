package app.accompany.dispatch;

import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;

/**
 * Wrapper for a dispatch order notice with a flag and a text.
 */
public class DispatchOrderInfo {

    public final AccompanyRoomDispatchOrderNotice notice;
    public boolean accepted;
    public String reason;

    public DispatchOrderInfo(AccompanyRoomDispatchOrderNotice notice, boolean accepted, String reason) {
        this.notice = notice;
        this.accepted = accepted;
        this.reason = reason;
    }
}
