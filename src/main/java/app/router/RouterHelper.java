/*
 * Classifies, checks and opens router URIs. initRouter wires the Router singleton with this
 * package's logging, fallback reporting and Gson parsing, then sets its scheme. Later calls first
 * normalize a URI with buildNormalizedUri, which lowercases parameter names and optionally
 * prefixes the action, before asking the router. checkRouteSupported asks whether the normalized
 * action is registered, and openUriAndReport navigates to the normalized URI. Both report failures
 * through Func.report with a map of uri, origin and a route type from getRouteType, and navigation
 * also reports success.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.live.support.NavigationCallback;
import app.live.support.Router;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.utils.UriUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RouterHelper {

    /**
     * False for a null or finishing activity; otherwise true when the package manager lists at
     * least one activity for the intent, queried with flags 0.
     */
    public static boolean	isIntentResolvable(Intent intent, Activity activity) {
        if (activity == null) {
            return false;
        } else {
            return !activity.isFinishing() && !SystemInfoUtils.queryIntentActivities(activity.getPackageManager(), intent, 0).isEmpty();
        }
    }

    /**
     * Labels a URL for reporting. Empty gives "Unknow". A URL containing hyaction= is labelled by
     * its exact lowercase action value, so hyaction=newrn gives RN and any unlisted action gives
     * Native.
     */
    public static String	getRouteType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "Unknow";
        }
        if (hasHyAction(url)) {
            String action = UriUtils.getQueryParameter(Uri.parse(url), "hyaction", "");
            if ("newrn".equals(action)) {
                return "RN";
            } else if ("launchhyminiprogram".equals(action)) {
                return "MiniApp";
            } else if ("launchdeeplink".equals(action)) {
                return "deeplink";
            } else if ("interactive".equals(action)) {
                return "interactive";
            } else if ("immersepage".equals(action)) {
                return "Web";
            }
            return "Native";
        }
        // Only URLs without hyaction reach here: those starting with http or www are Web, and
        // anything else, such as a custom scheme, is ThirdApp.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www")) {
            return "Web";
        }

        return "ThirdApp";
    }

    /**
     * buildNormalizedUri prepends this to the lowercased action, so actions are looked up under
     * names like live_newrn. Being a mutable static, changing it changes every later lookup.
     */
    public static String	liveActionPrefix	= "live_";

    //初始化路由
    public static void	initRouter(Application application) {
        // Log level 2 when debuggable and 3 otherwise. RouterReporter receives navigations the
        // router cannot handle, and the scheme live is set only after init has run.
        Router.getInstance()
                .setLogAdapter(new LogAdapter())
                .setLogLevel(ArkValue.debuggable() ? 2 : 3)
                .setFallbackHandler(new RouterReporter())
                .setSerializationService(new GsonJsonParser())
                .init(application);
        Router.getInstance().setScheme("live");
    }

    /**
     * Plain substring test, so hyaction= anywhere in the string counts, including inside another
     * parameter's value.
     */
    public static boolean	hasHyAction(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        return uriStr.contains("hyaction=");
    }

    /**
     * Same as checkRouteSupported with the action prefix applied, so a failed check is reported
     * too.
     */
    public static boolean	canRoute(String uriStr, String from) {
        return checkRouteSupported(uriStr, from, true);
    }

    /**
     * Empty or hyaction-free strings return false without any report; only a parsed action the
     * router lacks triggers the FAIL report, which carries the raw string rather than the
     * normalized one.
     */
    public static boolean	checkRouteSupported(String uriStr, String from, boolean convertActionNeed) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }
        if (!hasHyAction(uriStr)) {
            return false;
        }
        String action;
        Uri uri = Uri.parse(uriStr);
        Uri nativeUri = buildNormalizedUri(uri, convertActionNeed);
        // Read from the normalized URI so the lookup sees the lowercase, prefixed action;
        // HyAction=NewRN becomes live_newrn.
        action = UriUtils.getQueryParameter(nativeUri, "hyaction", "");

        boolean isSupport = Router.getInstance().containsHyAction(action);

        if (!isSupport) {//未支持路由，发送上报数据
            Map<String, Object> map = new HashMap<>();
            map.put("uri", uriStr);
            map.put("from", from);
            map.put("type", getRouteType(uriStr));
            L.error("RouterHelper", "!isSupport");
            Func.report(RouterCode.Status2.FAIL, map);
        }
        return isSupport;
    }

    public static Uri	buildNormalizedUri(Uri uri, boolean convertActionNeed) {
        Set<String> params = UriUtils.getQueryParameterNames(uri, new HashSet<>());
        // 参数名转小写，hyaction 按需加前缀
        Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath());
        for (String key : params) {
            String value = null;
            if (key.toLowerCase().equals("hyaction") && convertActionNeed) {
                value = UriUtils.getQueryParameter(uri, key, null);
                if (value != null) {
                    value = liveActionPrefix + value.toLowerCase();
                }
                builder.appendQueryParameter(key.toLowerCase(), value);
            } else {
                value = UriUtils.getQueryParameter(uri, key, null);
                builder.appendQueryParameter(key.toLowerCase(), value);
            }
        }
        return builder.build();
    }

    /**
     * Derives the type from the raw URI and applies the action prefix.
     */
    public static void	openUriFrom(Context context, String uriStr, String from) {
        openUriFrom(context, uriStr, from, getRouteType(uriStr));
    }

    public static void	openUriFrom(Context context, String uriStr, String from, String type) {
        openUriFrom(context, uriStr, from, type, true);
    }

    public static void	openUriFrom(Context context, String uriStr, String from, String type, boolean convertActionNeed) {
        openUriAndReport(context, uriStr, from, type, convertActionNeed);
    }

    //打开hyaction或者交互url
    public static void	openUriAndReport(Context context, String uriStr, String from, String type, boolean convertActionNeed) {
        // Empty input is only logged, with no report.
        if (TextUtils.isEmpty(uriStr)) {
            L.error("RouterHelper", "start uri null");
            return;
        }
        Uri uri = Uri.parse(uriStr);
        Uri nativeUri = buildNormalizedUri(uri, convertActionNeed);
        String realUri = nativeUri.toString();
        // The reported uri is the normalized one, and the callback captures this map, so success
        // and failure carry the same data.
        final Map<String, Object> map = new HashMap<>();
        map.put("uri", realUri);
        map.put("from", from);
        map.put("type", type);
        Router.newBuilderFromUrl(realUri).navigateWithCallback(context, new NavigationCallback() {
            @Override
            public void	onSuccess() {
                Func.report(RouterCode.Status2.SUCCESS, map);
            }

            @Override
            public void	onError() {
                L.error("RouterHelper", "onError");
                Func.report(RouterCode.Status2.FAIL, map);
            }
        });
    }
}
