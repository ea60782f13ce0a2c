/*
 * Opens the gesture panel as a fragment on a FragmentActivity and attaches the given dismiss
 * callback to it.
 */
package app.gesture4;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.gesture.api.IGestureDismissListener;
import com.dallevex.live.gesturemagic.view.GestureMagicFragment;

public class GestureMagicLauncher {

    /**
     * 显示手势面板
     *
     * @param dismissListener 手势面板消失的回调事件
     */
    public static void show(Context context, IGestureDismissListener dismissListener) {
        if (context == null) {
            return;
        }
        // Any other context, such as an application context, shows nothing and the listener is
        // never attached.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Each call creates a new fragment. It is shown under the tag GestureMagicFragment,
            // and the listener is attached only after show has been called.
            GestureMagicFragment fragment = new GestureMagicFragment();
            //显示手势面板
            fragment.show(activity.getSupportFragmentManager(), "GestureMagicFragment");
            //添加手势面板消失的回调事件监听
            fragment.setDismissListener(dismissListener);
        }
    }
}
