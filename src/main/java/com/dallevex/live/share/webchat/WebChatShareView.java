/*
 * Builds an off-screen card view holding a title, anchor avatar, shortened nickname, optional
 * viewer count, screenshot and QR code, then renders it to a bitmap for sharing. Callers fill the
 * parts through setData, setTitle, setQrCode and setScreenShot, then call getShareBitmap. The
 * bitmap shows whatever the views hold at that moment, so it must be taken after the setters.
 */
package com.dallevex.live.share.webchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.utils.DigitUtils;

public class WebChatShareView extends FrameLayout {

    private static final String TAG = "WebChatShareView";


    public ImageView anchorAvatarView;
    public ImageView qrCodeView;
    public ImageView screenShotView;
    public TextView qrTipView;
    public TextView viewerCountView;
    public TextView titleView;
    public TextView nickNameView;
    public View rootLayout;

    public WebChatShareView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the card layout into this view and caches its children in public fields that the
     * setters and callers write to.
     */
    public void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_share_web_chat_qr_share_view, this, true);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        rootLayout = rootView.findViewById(R.id.rl_root);
        anchorAvatarView = (ImageView) rootView.findViewById(R.id.iv_avatar_anchor);
        qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        screenShotView = (ImageView) rootView.findViewById(R.id.pic_iv);
        qrTipView = (TextView) rootView.findViewById(R.id.tv_qr_tip);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        nickNameView = (TextView) rootView.findViewById(R.id.tv_nick_name);
        viewerCountView = (TextView) rootView.findViewById(R.id.tv_viewer);

    }


    /**
     * Measures the card with UNSPECIFIED specs, so it takes its natural wrap-content size rather
     * than any parent's bounds. It then lays the card out at the origin and draws the whole view
     * into an ARGB_8888 bitmap of that size. A zero measured width or height makes
     * Bitmap.createBitmap throw, and that call sits outside the try. A draw error is only logged,
     * and the possibly blank bitmap is still returned.
     */
    public Bitmap getShareBitmap() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rootLayout.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.measure(widthSpec, heightSpec);
        rootLayout.layout(0, 0, rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
        } catch (Exception e) {
            L.error(TAG, "getShareBitmap error", e);
        }
        return bitmap;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setQrCode(Bitmap bitmap) {
        // Logs only whether a QR bitmap was given, not its contents; a null bitmap clears the
        // image.
        if (qrCodeView != null) {
            qrCodeView.setImageBitmap(bitmap);
            L.info(TAG, "mQrCode %s", bitmap == null ? "false" : "true");
        }
    }

    public void setScreenShot(Bitmap bitmap) {
        if (screenShotView != null) {
            screenShotView.setImageBitmap(bitmap);
        }
    }

    /**
     * A null shareInfo leaves the title, nickname and viewer count untouched, but the avatar is
     * still refreshed below.
     */
    public void setData(LiveShareInfo shareInfo) {
        if (shareInfo != null) {
            titleView.setText(shareInfo.sTitle);
            // The nickname comes from the share API rather than from shareInfo, and stays empty
            // when that API is not registered.
            String nickName = "";
            if (BaseApi.getApi(ShareApi.class) != null) {
                nickName = BaseApi.getShareApi().nickName();
            }
            String resultNick = "";
            int length = 0;
            // Counts display width: ASCII chars as 1, others as 2. Once the total reaches 20,
            // "..." is appended if characters remain and the loop stops. A name of exactly 10
            // Chinese characters therefore gets no "...", and "abc" stays "abc".
            for (int i = 0; i < nickName.length(); i++) {
                if (nickName.charAt(i) < 128) {
                    length += 1;
                } else {
                    length += 2;
                }
                resultNick = resultNick + nickName.substring(i, i + 1);
                //小于等于10个汉字
                if (length >= 20) {
                    resultNick = resultNick + (i < nickName.length() - 1 ? "..." : "");
                    break;
                }
            }

            nickNameView.setText(resultNick);

            // A zero count leaves the viewer view's visibility as it already was. Any nonzero
            // count shows it, formatted through DigitUtils.formatNumber into the viewer string.
            if (shareInfo.iAttendeeCount != 0) {
                viewerCountView.setVisibility(View.VISIBLE);
                viewerCountView.setText(getResources().getString(R.string.hyzs_share_web_chat_qr_viewer, DigitUtils.formatNumber(shareInfo.iAttendeeCount)));
            }

            L.info(TAG, "mScreenShot %s viewer %s ", shareInfo.sLiveScreenshot, shareInfo.iAttendeeCount);
        }
        // The portrait is loaded into the avatar view with the circular default drawable as
        // placeholder, and only when the share API is available.
        if (BaseApi.getApi(ShareApi.class) != null) {
            BaseApi.getApi(ShareApi.class).updatePortrait(anchorAvatarView, R.drawable.hyzs_default_photo_circle);
        }


    }
}
