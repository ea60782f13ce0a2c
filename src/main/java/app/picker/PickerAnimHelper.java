/*
 * Maps a gravity to a slide-in or slide-out animation resource; only BOTTOM is handled, and any
 * other gravity yields -1.
 */
package app.picker;

import android.view.Gravity;

import com.duowan.live.R;

public class PickerAnimHelper {
    public static int getAnimRes(int gravity, boolean in) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return in ? R.anim.hyzs_pickerview_slide_in_bottom : R.anim.hyzs_pickerview_slide_out_bottom;
            default:
                return -1;
        }
    }
}
