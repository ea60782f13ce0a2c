/*
 * Builds the chat-board line announcing that a viewer opened or renewed a guardianship for a
 * presenter, from a GuardianPresenterInfoNotice. buildContent puts the parts into one spannable in
 * this order: a badge or level icon, the guardian's colored nickname, the presenter's name, an
 * open-or-renew phrase, the month count and a "V" level. The click listener reads the same notice
 * to open a user info dialog for the guardian. It reaches the host screen through a weakly held
 * Context. buildNameText yields null, so the whole message is carried by the content text.
 */
package app.chat.notice;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.BitmapUtils2;
import com.dallevex.component.user.api.IUserInfoCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.messageboard.constants.MessageViewType;

import app.message.board.MessageSpanUtils;
import app.messageboard.span.BitmapTextPendant;
import emoticon.DrawableSpan;

import java.lang.ref.WeakReference;

public class GuardianMessage extends UserMessageItem<GuardianPresenterInfoNotice> {

    /**
     * Held weakly so that a queued message does not keep the screen that created it reachable. The
     * click handler does nothing once the reference has been cleared.
     */
    public WeakReference<Context> contextRef;
    /**
     * Optional pendant; when non-null, its bitmap replaces the level icon.
     */
    public BitmapTextPendant badge;

    public GuardianMessage(GuardianPresenterInfoNotice guardianPresenterInfoNotice, BitmapTextPendant badge, Context context) {
        super(false, guardianPresenterInfoNotice);
        contextRef = new WeakReference<>(context);
        this.badge = badge;
    }

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.GUARDIAN_MESSAGE;
    }

    @Nullable
    @Override
    public CharSequence buildNameText(MessageItem.BindState state) {
        return null;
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
                // The dialog needs a FragmentActivity for its fragment manager, so a context of
                // any other kind makes the click do nothing.
                if (data != null && contextRef.get() instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) contextRef.get();
                    IUserInfoCallback callback = UserApi.getUserCallback();
                    callback.showUserInfoDialog(activity.getSupportFragmentManager(), data.lGuardianUid, data.sGuardianNick, "", data.iNobleLevel);
                }
            }
        };
    }

    @Override
    public SpannableStringBuilder buildContent(MessageItem.BindState state) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The icon size follows the bind state's compact-text setting: the small avatar size when
        // compact, the large one otherwise.
        int avatarSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeLarge;

        Drawable d = null;

        // pendant bitmap if present, otherwise the level icon
        if (badge != null) {
            d = new BitmapDrawable(ArkValue.gContext.getResources() , badge.bitmap);
        } else {
            d = BitmapUtils2.getDrawableById(data.iLevel);
        }

        if (d != null) {
            MessageSpanUtils.scaleDrawable(d, avatarSize, avatarSize);
        }

        // The four-character placeholder "icon" gives the DrawableSpan text to cover, and the span
        // range 0 to 4 matches that length.
        SpannableString icon = new SpannableString("icon");
        icon.setSpan(new DrawableSpan(d, 0), 0, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(icon);

        // 昵称
        String nickname = MessageSpanUtils.abbreviate(data.sGuardianNick);
        SpannableString guardianNickStr = new SpannableString(nickname);
        guardianNickStr.setSpan(new ForegroundColorSpan(getTextColor(state.selfMessage)), 0, nickname.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(guardianNickStr);
        ssb.append(" 为 ");
        //主播
        ssb.append(data.sNick);
        ssb.append(" ");
        // A non-zero previous level marks a renewal and selects the renew string; zero selects the
        // open string.
        ssb.append(ArkValue.gContext.getString(0 != data.iLastLevel ? R.string.hyzs_renewals : R.string.hyzs_open));

        // Days become whole months by integer division: 90 days gives "守护x3", 45 gives "守护x1", and
        // fewer than 30 gives "守护x0".
        String month = "守护x" + data.iOpenDays / 30;
        SpannableString months = new SpannableString(month);
        months.setSpan(new ForegroundColorSpan(getTextColor(state.selfMessage)), 0, month.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(months);
        ssb.append(" ");
        ssb.append(ArkValue.gContext.getString(R.string.hyzs_become));

        String leve = "V" + data.iLevel;
        SpannableString levels = new SpannableString(leve);
        levels.setSpan(new ForegroundColorSpan(getTextColor(state.selfMessage)), 0, leve.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(levels);
        return ssb;

    }

}
