package screencapture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.router.RouterHelper;

/**
 * Opens a link that no page handles (another scheme) with the app that handles it, when one does.
 */
public class ActivityRouter {

    public static void route(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (RouterHelper.isIntentResolvable(intent, activity)) {
            activity.startActivity(intent);
        }
    }
}
