/*
 * Maps a share platform type to a fixed analytics event and sends it through
 * ReportUtils2.reportEventWithValue. There is one method each for the click, success and failure
 * stages of a share. Each event pairs a slash-separated path, whose last segment names the
 * platform and stage, with a second, escaped label string. All three methods return without
 * reporting for a null type. They send nothing for any type outside the five handled cases, since
 * the switches have no default branch.
 */
package live.share;

import com.duowan.live.common.widget.sharecore.XShareType;

import app.report4.ReportUtils2;

public class ShareStatReporter {

    public static void reportShareClick(XShareType xShareType) {
        // Returns early because switching on a null enum reference throws a NullPointerException.
        if (xShareType == null) {
            return;
        }
        // PENYOUQUAN maps to the WeChatCircle path and WEIXIN to the plain WeChat path. SINA maps
        // to Weibo and QZONE to Qzone.
        switch (xShareType) {
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeibo",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircle",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChat",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQ",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzone",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4");
                break;
        }
    }

    public static void reportShareSuccess(XShareType xShareType) {
        if (xShareType == null) {
            return;
        }
        // Success events use the click path of the same type with a Success suffix; e.g. QQ sends
        // Click/Live2/More/ShareQQSuccess.
        switch (xShareType) {
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboSuccess",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a\u6210\u529f");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleSuccess",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u6210\u529f");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatSuccess",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u6210\u529f");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQSuccess",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u6210\u529f");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneSuccess",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4\u6210\u529f");
                break;
        }
    }

    public static void reportShareFail(XShareType xShareType) {
        if (xShareType == null) {
            return;
        }
        // Failure events follow the same per-type layout as the click and success switches.
        // Supporting another platform therefore means adding a case to all three methods, or its
        // shares go unreported.
        switch (xShareType) {
            case SINA:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeiboFail",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u535a\u5931\u8d25");
                break;
            case PENYOUQUAN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatCircleFail",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u5931\u8d25");
                break;
            case WEIXIN:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareWeChatFails",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab\u5fae\u4fe1\u5931\u8d25");
                break;
            case QQ:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQQFail",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u5931\u8d25");
                break;
            case QZONE:
                ReportUtils2.reportEventWithValue("Click/Live2/More/ShareQzoneFail",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eabQQ\u7a7a\u95f4\u5931\u8d25");
                break;
        }
    }
}
