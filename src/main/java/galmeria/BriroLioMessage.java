/*
 * Turns a UserDIYMountsChanged event into a message-board item that shows a noble icon, the user's
 * clickable name and a line describing the mount change. The constructor copies the event into an
 * EnterInfo (mountInfo) and also keeps the raw event (mountChange); later rendering reads both.
 * bindView picks the bubble background from the DIY type. buildMessage assembles the spannable
 * text, and buildNameText and buildContent both return it. Tapping the name sends an
 * ActionCallback through ArkUtils built from the event's uid and the copied nickname and noble
 * level.
 */
package galmeria;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.duowan.HUYA.UserDIYMountsChanged;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;

import app.bean.EnterInfo;
import app.chat.notice.EnterRoomMessage;
import app.chat.notice.MessageItem;
import app.chat.notice.UserMessageItem;
import app.message.board.MessageSpanUtils;
import app.props.ActionCallback;
import emoticon.DrawableSpan;

public class BriroLioMessage extends UserMessageItem<UserDIYMountsChanged> {

    /**
     * Raw event, read by buildMessage for the change type, counts, level and names; mountInfo
     * holds only the copied subset.
     */
    public UserDIYMountsChanged mountChange;
    public EnterInfo mountInfo;

    public BriroLioMessage(boolean showIcon, UserDIYMountsChanged data) {
        super(showIcon, data);


        // Built once here; nobleLevel drives the icon, the name colour and the click callback, and
        // diyType drives backgrounds and action words. The (int) casts keep only the low 32 bits
        // of the long event fields.
        mountInfo = new EnterInfo();
        mountInfo.uid = data.lUid;
        mountInfo.nickName = data.sUserNickName;
        mountInfo.nobleLevel = data.tNobleLevel.iNobleLevel;
        // An attribute type of 0x42 replaces whatever level the event carried with 7, so icon
        // lookup and colour use 7.
        if (data.tNobleLevel.iAttrType == 0x42) {
            mountInfo.nobleLevel = 7;
        }
        mountInfo.mountId = (int) data.lMountsId;
        mountInfo.sourceType = 2;
        mountInfo.score = (int) data.lScoreChanged;
        mountInfo.mountName = data.sMountsName;
        mountInfo.diyType = data.iDIYMountsType;


        this.mountChange = data;
    }

    @Override
    public void bindView(MessageViewHolder holder, BindState bindState) {

        super.bindView(holder, bindState);

        // Only a UserViewHolder bound as AVATAR_MESSAGE takes this branch; the else branch casts
        // every other holder to AnimationTextViewHolder, and a holder of neither type throws
        // ClassCastException there.
        if (holder instanceof UserMessageItem.UserViewHolder && viewType == MessageViewType.AVATAR_MESSAGE) {
            UserMessageItem.UserViewHolder userHolder = (UserMessageItem.UserViewHolder) holder;
            // diyType 2 selects the feed background; every other value gets the forging one, the
            // same split buildMessage uses for the action word.
            boolean feeding = mountInfo.diyType == 2;
            userHolder.messageView.setBackground(feeding ? ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_diy_feed) : ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_diy_forging));
        } else {
            UserMessageItem.AnimationTextViewHolder animatedHolder = (UserMessageItem.AnimationTextViewHolder) holder;
            boolean feeding = mountInfo.diyType == 2;

            animatedHolder.animationView.setBackground(feeding ? ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_diy_feed) : ArkValue.gContext.getDrawable(R.drawable.hyzs_bg_diy_forging));
        }

    }

    /**
     * Small text uses the avatar size, otherwise the enter-room prefix size. When no drawable
     * exists for the noble level, nothing is appended, not even the trailing space.
     */
    private void appendIcon(SpannableStringBuilder builder, BindState bindState) {
        int size = bindState.smallText ? MessageItem.avatarSizeSmall : EnterRoomMessage.prefixIconSize;

        Drawable resDrawable = MessageSpanUtils.getResDrawable(mountInfo.nobleLevel);
        if (resDrawable == null) {
            return;
        }
        MessageSpanUtils.scaleDrawable(resDrawable, size, size);
        SpannableString iconSpannable;
        iconSpannable = new SpannableString("icon");
        DrawableSpan diySpan = new DrawableSpan(resDrawable, 0);
        // The span covers all four characters of the placeholder "icon"; changing that text
        // requires changing the end index 4 to match.
        iconSpannable.setSpan(diySpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(iconSpannable);
        builder.append(" ");
    }

    /**
     * The name is abbreviated first, and the clickable, colour and bold spans all cover the whole
     * abbreviated text; two spaces follow it.
     */
    public final void appendClickableName(SpannableStringBuilder builder, BindState bindState, String name) {

        boolean isNoble = NobleResUtils.isNobleLevel(mountInfo.nobleLevel);

        String shortName = MessageSpanUtils.abbreviate(name);
        SpannableString userNameBuilder = new SpannableString(shortName);
        userNameBuilder.setSpan(new ClickableSpan() {
            // Leaving this empty stops ClickableSpan from applying its default underline and link
            // colour, so the colour span below decides how the name looks.
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            // The uid comes from the stored event, while nickname and noble level come from
            // mountInfo, so the callback sees the 0x42 override.
            @Override
            public void onClick(View widget) {
                //用户名字
                ArkUtils.call(new ActionCallback(((UserDIYMountsChanged) getMessageData(BriroLioMessage.this)).lUid, getMountInfo(BriroLioMessage.this).nickName, "", getMountInfo(BriroLioMessage.this).nobleLevel));
            }
        }, 0, shortName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour depends on whether the level counts as noble and whether the message is the
        // viewer's own.
        userNameBuilder.setSpan(new ForegroundColorSpan(getColorFor(isNoble, bindState.selfMessage)), 0, shortName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userNameBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, shortName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(userNameBuilder);
        builder.append("  ");
    }

    /**
     * Order is icon, name plus two spaces, one more space, then a text chosen by iChangedType; an
     * unrecognised type leaves just icon and name.
     */
    public final SpannableStringBuilder buildMessage(BindState bindState) {
        SpannableStringBuilder spanMessage = new SpannableStringBuilder();
        appendIcon(spanMessage, bindState);
        appendClickableName(spanMessage, bindState, mountInfo.nickName);

        spanMessage.append(" ");

        // 2: feed / forging progress, 3: module upgrade, 1: mount upgrade, 0: mount bought
        if (mountChange.iChangedType == 2) {
            String feedCount = String.valueOf(mountChange.iCount);
            // The sign is always written out: a change of 15 gives "+15", -15 gives "-15" and 0
            // gives "+0".
            String feedScore = (mountChange.lScoreChanged >= 0) ? "+" + mountChange.lScoreChanged : "-" + Math.abs(mountChange.lScoreChanged);

            boolean feeding = mountInfo.diyType == 2;

            // Format arguments are, in order, the feed or forging word, the module name, the count
            // and the signed score.
            String temp = ArkValue.gContext.getString(R.string.hyzs_diy_forging, feeding ? ArkValue.gContext.getString(R.string.hyzs_diy_act_feed) : ArkValue.gContext.getString(R.string.hyzs_diy_act_forging), mountChange.sModuleName, feedCount, feedScore);
            SpannableString diySpan = new SpannableString(temp);
            // Own messages get white at alpha 0xCC, others opaque white, as the base colour under
            // the two highlights.
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? 0xCCFFFFFF : Color.WHITE), 0, temp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Bounds come from indexOf on the formatted text, so the count is highlighted where
            // its digits first appear.
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach), temp.indexOf(feedCount), temp.indexOf(feedCount) + feedCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The score is searched from the end, matching the score that comes after the count in
            // the formatted text.
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach), temp.lastIndexOf(feedScore), temp.lastIndexOf(feedScore) + feedScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spanMessage.append(diySpan);
        } else if (mountChange.iChangedType == 3) {
            boolean feeding = mountInfo.diyType == 2;


            // Module upgrade uses the same feed or forging word as type 2, followed by the module
            // name and the new level, all in one sky-blue span.
            String temp = ArkValue.gContext.getString(R.string.hyzs_diy_module_upgrade, feeding ? ArkValue.gContext.getString(R.string.hyzs_diy_act_feed) : ArkValue.gContext.getString(R.string.hyzs_diy_act_forging), mountChange.sModuleName, mountChange.sLevel);
            SpannableString diySpan = new SpannableString(temp);
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorSkyBlueTranslucent : MessageSpanUtils.colorSkyBlue), 0, temp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spanMessage.append(diySpan);

        } else if (mountChange.iChangedType == 1) {

            // Arguments are the old mount name, the level and the new mount name.
            String temp = ArkValue.gContext.getString(R.string.hyzs_diy_mount_upgrade, mountChange.sOldMountsName, mountChange.sLevel, mountChange.sMountsName);
            SpannableString diySpan = new SpannableString(temp);
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorSkyBlueTranslucent : MessageSpanUtils.colorSkyBlue), 0, temp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spanMessage.append(diySpan);

        } else if (mountChange.iChangedType == 0) {

            String buyDiy = ArkValue.gContext.getString(R.string.hyzs_diy_buy, mountChange.sMountsName);
            SpannableString diySpan = new SpannableString(buyDiy);
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorSkyBlueTranslucent : MessageSpanUtils.colorSkyBlue), 0, buyDiy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Added after the sky-blue span over the same text, so the mount name, found from the
            // end of the string, draws in yellow.
            diySpan.setSpan(new ForegroundColorSpan(bindState.selfMessage ? MessageSpanUtils.colorYellowTranslucent : MessageSpanUtils.colorYellow), buyDiy.lastIndexOf(mountChange.sMountsName), buyDiy.lastIndexOf(mountChange.sMountsName) + mountChange.sMountsName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanMessage.append(diySpan);
        }
        return spanMessage;
    }

    /**
     * Name and content areas both receive the full composed message.
     */
    @Override
    public SpannableStringBuilder buildNameText(BindState bindState) {
        return buildMessage(bindState);
    }

    @Override
    public SpannableStringBuilder buildContent(BindState bindState) {
        return buildMessage(bindState);
    }

    /**
     * Static accessors used by the anonymous ClickableSpan to reach the outer item's event data
     * and mountInfo.
     */
    public static Object getMessageData(BriroLioMessage obj) {
        return obj.data;
    }

    public static EnterInfo getMountInfo(BriroLioMessage obj) {
        return obj.mountInfo;
    }

}
