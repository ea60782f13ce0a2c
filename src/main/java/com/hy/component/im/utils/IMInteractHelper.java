package com.hy.component.im.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.auk.util.L;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

import java.net.URLEncoder;
import java.util.Locale;

public class IMInteractHelper {

    private static final String TAG = "IMInteractHelper";

    private static final String HY_APP_URL = "https://www.live-app.example/tg/dtredirect";

    public static void startCommentHelper(Context context, long momentId, long commentId, long momentUid) {
        if (context == null) {
            return;
        }

        // Ids are formatted with %d, so ids 12, 34 and 56 give
        // momentid=12&commentid=34&momentuid=56 in the link.
        String commentUrl = String.format(Locale.CHINA, "https://m.live-app.example?hyaction=comment&momentid=%d&commentid=%d&momentuid=%d&ppt=%s&phh=%s",
                momentId, commentId, momentUid, "", "");
        startHyApp(context, commentUrl);
    }

    public static void startLikeHelper(Context context, long momentId) {
        if (context == null) {
            return;
        }

        String likeUrl = String.format(Locale.CHINA, "https://m.live-app.example?hyaction=moment&momentid=%d&ppt=%s&phh=%s",
                momentId, "", "");
        startHyApp(context, likeUrl);
    }

    /**
     * 通过 scheme 唤起应用，失败时打开网页
     */
    private static void startHyApp(Context context, String schema) {
        if (context == null) {
            return;
        }

        try {
            // The link is URL-encoded twice, so its own query separators stay literal text inside
            // banneraction; for example '&' becomes %26 and then %2526.
            String commentSchema = String.format(Locale.CHINA, "yykiwi://openurl?banneraction=%s", URLEncoder.encode(URLEncoder.encode(schema, "utf-8"), "utf-8"));
            L.info("startCommentHelper", "url:%s ", commentSchema);
            final Intent commentScheme = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity succeed when the context is not an activity.
            commentScheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            commentScheme.setData(Uri.parse(commentSchema));
            context.startActivity(commentScheme);
        } catch (Exception e) {
            // Any exception from encoding or starting the intent ends up here, and the web view
            // then opens the fixed page.
            IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
            if (null != service) {
                service.openWebViewActivity(context, HY_APP_URL, "星河视频", false);
            }
        }
    }
}
