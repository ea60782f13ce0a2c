/*
 * Shares a live session's end summary to WeChat, Moments, Weibo, QQ or QZone. share logs a click
 * event, stops with a toast when the chosen platform's client is missing, renders the summary into
 * a bitmap through endShareBitmap, builds per-platform ShareParams and hands them to ShareHelper,
 * whose end callback logs a success or fail event. endShareBitmap rebuilds off screen the same
 * avatar, nickname, game label, attendance and gift content that EndShareActivity shows. The three
 * report methods map each of the five types to a fixed event key and label.
 */
package com.duowan.live.live.livingend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.PayUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class LivingEndShare {
    private static final String TAG = "";

    public static void share(Activity activity, final ShareHelper.Type type, LivingEndParam param, long thisIncome) {
        // A null param returns silently, before any event is reported.
        if (param == null) return;

        // Logged before the install checks, so a click is counted even when the share stops for a
        // missing client.
        shareReport(type);

        boolean isWechatTypes = type == ShareHelper.Type.WeiXin || type == ShareHelper.Type.Circle;
        boolean isQQTypes = type == ShareHelper.Type.QQ || type == ShareHelper.Type.QZone;
        boolean isSinaweiboTypes = type == ShareHelper.Type.SinaWeibo;

        // At most one flag is true for a type; types outside the five match none and skip straight
        // to building the image.
        if (isWechatTypes && !PayUtils.isWXAppInstalled(LiveApplication.gContext)) {
            ArkToast.show(R.string.install_weichat_client_tips);
            return;
        }

        if (isQQTypes && !PayUtils.isQQAppInstalled(LiveApplication.gContext)) {
            ArkToast.show(R.string.install_qq_client_tips);
            return;
        }

        if (isSinaweiboTypes && !PayUtils.isSinaweiboAppInstalled(LiveApplication.gContext)) {
            ArkToast.show(R.string.install_weibo_client_tips);
            return;
        }

        // Not null here, since endShareBitmap only returns null for a null param, which was
        // already rejected.
        Bitmap bitmap = endShareBitmap(activity, param, thisIncome);

        ShareHelper.ShareParams params = new ShareHelper.ShareParams(type);
        // QZone and Weibo get a fixed title and message with the image, and QZone also gets a link
        // built from the live id; WeChat, Moments and QQ receive the image alone.
        if (type == ShareHelper.Type.QZone) {
            params.title = "虎牙直播";
            params.message = "我们带你飞~";
            params.image = bitmap;
            params.imageUrl = ShareConstants.getShareUrl(param.getLiveId());
        } else if (type == ShareHelper.Type.SinaWeibo) {
            params.title = "虎牙直播";
            params.message = "我们带你飞~";
            params.image = bitmap;
            params.url = "";
        } else {
            params.image = bitmap;
        }

        L.info(TAG, "share---%s", params.url);
        ShareHelper.share(activity, params, new ShareHelper.OnShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(ShareHelper.Type type, boolean isOk) {
                if (isOk) {
                    shareResultReport(type);
                } else {
                    shareResultReportCancel(type);
                }
            }
        });
    }

    public static Bitmap endShareBitmap(Activity activity, LivingEndParam param, long thisIncome) {
        if (param == null) return null;
        // Inflated without a parent, so the view is never attached to a window and must be
        // measured and laid out by hand below.
        View view = LayoutInflater.from(activity).inflate(R.layout.end_share_image_view, null);
        NobleAvatarView nav_avater = (NobleAvatarView) view.findViewById(R.id.nav_avater);
        if (Properties.portrait.get() != null) {
            nav_avater.getAvatarImageView().setImageBitmap(Properties.portrait.get());
        } else {
            nav_avater.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        }
        nav_avater.setNobleLevel(Properties.nobleLevel.get());

        TextView tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_nick.setText(Properties.nickName.get());

        ChannelConfig.LabelData lastLabel = ChannelConfig.getLastChannelLabelData();
        TextView tv_live_type = (TextView) view.findViewById(R.id.tv_live_type);
        // Same format string as the activity, filled with the game name from the last chosen
        // channel label.
        tv_live_type.setText(activity.getResources().getString(R.string.end_share_live_type_tips, lastLabel.getGameName()));

        TextView tv_attendance = (TextView) view.findViewById(R.id.tv_attendance);
        tv_attendance.setText(DigitUtil.shortFormat(param.getAttendance()));

        TextView tv_gift = (TextView) view.findViewById(R.id.tv_gift);
        tv_gift.setText(DigitUtil.shortFormat(thisIncome));

        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // measure and lay out the detached view so it can be drawn into a bitmap
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays out at the measured size so drawing covers the full content; the bitmap uses the
        // same width and height, and a zero measured size would make createBitmap throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // Renders the whole laid-out view tree onto the bitmap's canvas.
        view.draw(c);
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality PNG to a fixed name under DCIM/Camera on external
     * storage, replacing any earlier file. Errors are only printed, and the path is returned
     * whether or not the write succeeded.
     */
    private String saveBitmap(Bitmap bitmap) {
        String dir = Environment.getExternalStorageDirectory().toString();
        String fileName = dir + "/DCIM/Camera/end_share_view.png";
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    /**
     * Types other than the five share targets fall through without an event.
     */
    private static void shareReport(ShareHelper.Type type) {
        switch (type) {
            case WeiXin:
                Report.event("Click/End/ShareWeChat", "点击/结束页/分享微信");
                break;
            case Circle:
                Report.event("Click/End/ShareWeChatCircle", "点击/结束页/分享微信朋友圈");
                break;
            case SinaWeibo:
                Report.event("Click/End/ShareWeibo", "点击/结束页/分享微博");
                break;
            case QQ:
                Report.event("Click/End/ShareQQ", "点击/结束页/分享QQ");
                break;
            case QZone:
                Report.event("Click/End/ShareQzone", "点击/结束页/分享QQ空间");
                break;
        }
    }

    /**
     * Success counterpart of shareReport, called from the share callback when isOk is true.
     */
    private static void shareResultReport(ShareHelper.Type type) {
        switch (type) {
            case WeiXin:
                Report.event("Click/End/ShareWeChatSuccess", "点击/结束页/分享微信成功");
                break;
            case Circle:
                Report.event("Click/End/ShareWeChatCircleSuccess", "点击/结束页/分享微信朋友圈成功");
                break;
            case SinaWeibo:
                Report.event("Click/End/ShareWeiboSuccess", "点击/结束页/分享微博成功");
                break;
            case QQ:
                Report.event("Click/End/ShareQQSuccess", "点击/结束页/分享QQ成功");
                break;
            case QZone:
                Report.event("Click/End/ShareQzoneSuccess", "点击/结束页/分享QQ空间成功");
                break;
        }
    }

    /**
     * Called for every non-ok result, with one fail event per share type.
     */
    private static void shareResultReportCancel(ShareHelper.Type type) {
        switch (type) {
            case WeiXin:
                Report.event("Click/End/ShareWeChatFails", "点击/结束页/分享微信失败");
                break;
            case Circle:
                Report.event("Click/End/ShareWeChatCircleFail", "点击/结束页/分享微信朋友圈失败");
                break;
            case SinaWeibo:
                Report.event("Click/End/ShareWeiboFail", "点击/结束页/分享微博失败");
                break;
            case QQ:
                Report.event("Click/End/ShareQQFail", "点击/结束页/分享QQ失败");
                break;
            case QZone:
                Report.event("Click/End/ShareQzoneFail", "点击/结束页/分享QQ空间失败");
                break;
        }
    }
}
