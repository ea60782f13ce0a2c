/*
 * Builds the chat line for a viewer opening or renewing a noble rank, from a NobleBase.
 * buildContent composes an optional level icon, the colored nickname and an open-or-renew phrase.
 * buildNameText returns that same content, so both slots render identical text. The click listener
 * opens the user info dialog for data.lUid through a weakly held Context.
 */
package app.chat.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.component.user.api.IUserInfoCallback;
import com.dallevex.component.user.api.UserApi;

import app.message.board.MessageSpanUtils;
import emoticon.DrawableSpan;

import java.lang.ref.WeakReference;

public class NobleMessage extends UserMessageItem<NobleBase> {

    /**
     * Held weakly so this message does not keep its screen reachable; once the reference is
     * cleared, clicks do nothing.
     */
    public WeakReference<Context> contextRef;

    public NobleMessage(NobleBase noble, Context context) {
        super(false, noble);
        contextRef = new WeakReference<>(context);
    }


    @Nullable
    @Override
    public CharSequence buildNameText(MessageItem.BindState state) {
        return buildContent(state);
    }

    @Nullable
    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contextRef.get() == null) {
                    return;
                }
                // showUserInfoDialog needs a fragment manager, so only a FragmentActivity context
                // gets past this check.
                if (data != null && contextRef.get() instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) contextRef.get();
                    IUserInfoCallback callback = UserApi.getUserCallback();
                    callback.showUserInfoDialog(activity.getSupportFragmentManager(), data.lUid, data.sNickName, "", data.iLevel);
                }
            }
        };
    }

    @Override
    public SpannableStringBuilder buildContent(MessageItem.BindState state) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final boolean isNobleUser = NobleResUtils.isNobleLevel(data.iLevel);

        // Both the icon and the noble nickname color depend on whether NobleResUtils recognizes
        // iLevel.
        if (isNobleUser) {
            Drawable d = MessageSpanUtils.getResDrawable(data.iLevel);
            if (d != null) {
                int avatarSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
                MessageSpanUtils.scaleDrawable(d, avatarSize, avatarSize);
            }
            // "icon" is placeholder text of length 4 for the DrawableSpan to cover.
            SpannableString icon = new SpannableString("icon");
            icon.setSpan(new DrawableSpan(d, 0), 0, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(icon);
        }

        // 昵称
        String nickname = MessageSpanUtils.abbreviate(data.sNickName);
        SpannableString nicknameStr = new SpannableString(nickname);
        nicknameStr.setSpan(new ForegroundColorSpan(getColorFor(isNobleUser, state.selfMessage)), 0, nickname.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(nicknameStr);

        ssb.append(" ");
        String leve = "";
        // Flag 1 formats the become text with the rank name, and flag 2 formats the renew text
        // with the name and months. Any other flag leaves an empty string, so nothing visible
        // follows the space.
        if (data.iOpenFlag == 1) {
            leve = ArkValue.gContext.getResources().getString(R.string.hyzs_living_noble_become_level, data.sName);
        } else if (data.iOpenFlag == 2) {
            leve = ArkValue.gContext.getResources().getString(R.string.hyzs_living_noble_renew_level, data.sName, data.iMonths);
        }
        SpannableString levels = new SpannableString(leve);
        // Own messages use the same color with alpha 0xCC instead of 0xFF.
        levels.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xCCFEC9D1 : 0xFFFEC9D1), 0, leve.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(levels);

        return ssb;
    }
}
