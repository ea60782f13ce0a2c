package alert;

import android.app.Activity;

import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;

/**
 * A plain alert with one acknowledging button.
 */
public class LiveAlertHelper {

    /** Nothing shows over a finishing screen. */
    public static void showAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new LiveAlert.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.hyzs_alright)
                .show();
    }
}
