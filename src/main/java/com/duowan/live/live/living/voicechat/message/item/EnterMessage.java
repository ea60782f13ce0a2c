/*
 * Builds the room-entry text shown beside the entering user's avatar and nickname. Noble users get
 * the noble entry string in NOBLE_COLOR, a space, and an inline image of their noble seat icon.
 * Everyone else gets the normal entry string in NORMAL_COLOR through UiCommon.messageSpan.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.LocalIconLoader;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.voicechat.message.model.UserData;

import java.util.Locale;

public class EnterMessage extends BaseUserMessage {
    private static final String TAG = "EnterMessage";
    private static final int NORMAL_COLOR = 0xff5fccf8;
    private static final int NOBLE_COLOR = 0xffd1bcff;

    /**
     * A separate copy is kept here because the one in BaseUserMessage is private.
     */
    private final UserData mUserData;

    public EnterMessage(UserData userData) {
        super(userData);
        mUserData = userData;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        CharSequence sp;
        if (NobleUtil.isNoble(mUserData.nobelLevel)) {
            SpannableStringBuilder span = new SpannableStringBuilder();

            String noble = BaseApp.gContext.getString(R.string.noble_enter_live_channel);
            SpannableString messageSpan = new SpannableString(noble);
            messageSpan.setSpan(new ForegroundColorSpan(NOBLE_COLOR), 0, noble.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.append(messageSpan);
            span.append(" ");

            // The placeholder text only gives the image span characters to cover; on screen those
            // characters are drawn as the icon.
            String iconStr = String.format(Locale.US, "noble_enter_icon_%d", mUserData.nobelLevel);
            SpannableString nobleSpan = new SpannableString(iconStr);
            Bitmap bitmap = LocalIconLoader.instance().getIconBitmap(NobleUtil.enterNobleSeatId(mUserData.nobelLevel));
            Drawable draw = new BitmapDrawable(BaseApp.gContext.getResources(), bitmap);
            // The icon is scaled to 30dp high, with its width kept to the bitmap's aspect ratio;
            // for example, if 30dp is 90px, a 120x60 bitmap gives 90*120/60 = 180px wide.
            int height = DensityUtil.dip2px(BaseApp.gContext, 30f);
            int width = height * bitmap.getWidth() / bitmap.getHeight();
            draw.setBounds(0, 0, width, height);
            nobleSpan.setSpan(new VerticalImageSpan(draw, 0), 0, iconStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.append(nobleSpan);

            sp = span;
        } else {
            String message = BaseApp.gContext.getString(R.string.enter_live_channel);
            sp = UiCommon.messageSpan(message, NORMAL_COLOR);
        }
        return sp;
    }
}
