package com.duowan.live.live.living.voicechat.message.item;

import android.text.TextUtils;

import com.duowan.live.live.living.voicechat.message.model.DynamicEmoticonData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A dynamic emoticon (dice, finger guessing) in the message list: the first bind plays the
 * animated webp once, later binds of the same message show the result frame the sender got.
 */
public class WebpDynamicEmoticonMessage extends BaseDynamicEmoticonMessage {

    public WebpDynamicEmoticonMessage(DynamicEmoticonData emoticonData) {
        super(emoticonData);
    }

    @Override
    protected void showEmoticon(DynamicEmoticonData emoticonData, SimpleDraweeView view) {
        if (emoticonData == null || view == null) {
            return;
        }
        // Both urls are file:// uris of the downloaded emoticon package.
        if (emoticonData.isShown || TextUtils.isEmpty(emoticonData.webpUrl)) {
            view.setImageURI(emoticonData.resultUrl);
            return;
        }
        emoticonData.isShown = true;
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(emoticonData.webpUrl)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
