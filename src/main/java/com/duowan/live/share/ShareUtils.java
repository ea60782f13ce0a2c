/*
 * Gates sharing to friends behind two checks, then asks for a share URL by posting an event rather
 * than returning one. shareToFriend first requires the presenter-verified flag and falls back to
 * showVerifyDialog if it is not set. It then requires a non-empty last live channel name for the
 * current uid. Only then does it send GetShareUrl with the caller's request source.
 */
package com.duowan.live.share;

import android.content.Context;
import android.content.DialogInterface;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.yysdk.Properties;

public class ShareUtils {

    /**
     * 分享给好友
     *
     * @param requestFrom 请求来源
     */
    public static void shareToFriend(Context context, String requestFrom) {
        // Unverified users get the verify dialog with no title instead of a share request.
        if (!Properties.presentVerifyPresenterInfo.get()) {
            showVerifyDialog(context, null, LIVE.getString(R.string.tips_not_yet_verify));
            return;
        }
        String channelName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (channelName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        // The share URL arrives asynchronously to whatever handles this event; nothing is returned
        // here.
        ArkUtils.send(new AnchorInterface.GetShareUrl(requestFrom));
    }

    /**
     * 显示verify认证的dialog
     *
     * @param message 显示的内容
     */
    public static void showVerifyDialog(final Context context, CharSequence title, CharSequence message) {

        new LiveAlert.Builder(context)
                .title(title)
                .message(message)
                .positive(R.string.now_to_verify)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button opens the real-name verification web page; the
                        // negative button does nothing in this listener.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.openWebViewActivity(context, Properties.verifyUrl.get(), R.string.real_name_title);
                        }
                    }
                }).show();
    }
}
