package app.router3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.auk.util.L;

import app.live.support.Router;
import app.router.RouterHelper;

/**
 * Routes to the app's own pages by their page url (the app's scheme, no hyaction), through the
 * page router.
 */
public class RouterNativeHandler {

    private static final String TAG = "RouterNativeHandler";

    public static boolean canHandle(String url) {
        if (TextUtils.isEmpty(url) || RouterHelper.hasHyAction(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && scheme.equalsIgnoreCase(Router.getInstance().getScheme());
    }

    /**
     * Opens the page of url; from names the caller for the route report. Returns false when url
     * is no page url of the app.
     */
    public static boolean handle(Context context, String url, String from) {
        if (context == null || !canHandle(url)) {
            return false;
        }
        L.info(TAG, "handle " + url + " from " + from);
        Router.newBuilderFromUrl(url).start(context);
        return true;
    }
}
