/*
 * Mutable holder for one dispatch order notice; the field can be replaced after construction.
 */
package app.accompany.dispatch;

import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;

public class DispatchOrderHolder {
    public AccompanyRoomDispatchOrderNotice notice;

    public DispatchOrderHolder(AccompanyRoomDispatchOrderNotice n) {
        this.notice = n;
    }
}
