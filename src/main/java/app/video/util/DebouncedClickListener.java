/*
 * Passes a click to onDebouncedClick only when more than 1000 ms have passed since the last
 * accepted click. Rejected clicks leave lastClickTime unchanged, so steady tapping still gets
 * through about once a second.
 */
package app.video.util;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        //防止两次快速
        long now = Calendar.getInstance().getTimeInMillis();
        if ((now - lastClickTime) > 1000) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
