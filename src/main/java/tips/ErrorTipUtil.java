package tips;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.auk.ui.widget.ArkToast;

/**
 * Shows an error message of a screen to the user as a toast; an empty message shows nothing.
 */
public class ErrorTipUtil {

    public static void showTip(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        ArkToast.show(message);
    }
}
