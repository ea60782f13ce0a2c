/*
 * A callback result carrying the live schedule response and an enabled flag. The status is passed
 * up to BaseCallback.
 */
package app.presenter2;

import com.duowan.HUYA.SetPresenterLiveScheduleRsp;
import com.duowan.live.one.module.BaseCallback;

public class PresenterScheduleCallback extends BaseCallback {
    public SetPresenterLiveScheduleRsp schedule;
    public boolean enabled;

    public PresenterScheduleCallback(boolean enabled, SetPresenterLiveScheduleRsp schedule, Status status) {
        super(status);
        this.schedule = schedule;
        this.enabled = enabled;
    }
}
