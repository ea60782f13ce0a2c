/*
 * Builds the entry line for a special user from the enterMsg of an EnterBannerHolder. When the
 * level counts as noble, the line starts with a noble icon. Next comes a clickable abbreviated
 * nickname, then a bold, formatted share text.
 */
package app.chat.notice;

import android.text.SpannableStringBuilder;

import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;

import app.message.board.MessageSpanUtils;
import app.props.ActionCallback;
import notice.bean.EnterBannerHolder;

import java.util.Locale;

/**
 * 贵族进场
 */

public class NobleEnterMessage extends UserMessageItem<SpecialUserEnterMsg> {

    /**
     * Only the holder's enterMsg is kept as data; the holder itself is not stored.
     */
    public NobleEnterMessage(EnterBannerHolder data) {
        super(false, data.enterMsg);
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return buildContent(state);
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The same flag decides whether the icon is shown and which color getColorFor gives the
        // nickname.
        boolean isNoble = NobleResUtils.isNobleLevel(data.iNobleLevel);

        if (isNoble) {
            int size = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
            // Locale.US keeps the digits in the icon key ASCII whatever the device locale is.
            MessageSpanUtils.appendIconText(builder, String.format(Locale.US, "noble_enter_icon_%d", data.iNobleLevel),
                    NobleResUtils.getNobleIconRes(data.iNobleLevel), size, size);
        }
        String nickname = MessageSpanUtils.abbreviate(data.sNickName);
        int colorClick = getColorFor(isNoble, state.selfMessage);
        // The shown name is abbreviated, but the ActionCallback gets the full sNickName together
        // with the uid and noble level.
        builder.append(MessageSpanUtils.clickableColorText(nickname, colorClick, 0, nickname.length(), new ActionCallback(data.lUid, data.sNickName, "", data.iNobleLevel)));


        // A null platform is replaced by an empty string so the text never reads "null"; sExtraMsg
        // is passed as it is.
        String shareText = " " + String.format(ArkValue.gContext.getString(R.string.hyzs_format_living_share_msg),
                (data.sSharePlatform == null ? "" : data.sSharePlatform), data.sExtraMsg);
        builder.append(MessageSpanUtils.colorTextBold((state.selfMessage ? -855717423 : -79407), shareText));
        return builder;
    }
}
