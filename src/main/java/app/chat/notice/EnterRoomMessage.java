/*
 * Builds the styled chat-board line for a user's room entry, or for a notice tied to it, as
 * spannable text made of inline icons, a clickable coloured nickname and localized phrases. An
 * instance comes either from a ready EnterInfo or from a SpecialUserEnterMsg, whose user, ride-pet
 * and decoration fields the second constructor copies into a fresh EnterInfo. buildContent and
 * buildNameText are the entry points. They choose a branch from info.type, the extra message,
 * data.iTraceSource, the noble level and info.petType, then assemble the line from the shared
 * append helpers. Those helpers read both the inherited data payload and info, so the two must
 * describe the same user.
 */
package app.chat.notice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.DecorationInfoRsp;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.pendant.IPendant;
import com.dallevex.messageboard.utils.PendantUtil;
import com.dallevex.messageboard.utils.SpanTextUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.noble.AppResourceHelper;
import app.message.board.MessageSpanUtils;
import app.chat.notice.MessageItem.BindState;
import app.bean.EnterInfo;
import emoticon.DrawableSpan;
import app.messageboard.span.BitmapTextPendant;
import util.SafeMaps;
import app.props.ActionCallback;
import parse.NumberParser;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The SpecialUserEnterMsg payload lives in the inherited data field, which buildContent treats as
 * possibly null when the instance was built from an EnterInfo alone.
 */
public class EnterRoomMessage extends UserMessageItem<SpecialUserEnterMsg> {

    /**
     * Both constructors assign this, and the second always creates a new object. Most builders
     * dereference it without a null check, so it must be set before any line is rendered.
     */
    public EnterInfo info;
    /**
     * Both sizes are converted from dp to pixels once, when the class loads. nobleIconSize is the
     * badge size and prefixIconSize the noble-icon size, each used only when state.smallText is
     * false.
     */
    public static final int nobleIconSize = DensityUtil.dpToPx(ArkValue.gContext, 24.0F);
    public static final int prefixIconSize = DensityUtil.dpToPx(ArkValue.gContext, 22.0F);


    public EnterRoomMessage(EnterInfo info) {
        super(info);
        this.info = info;
    }

    /**
     * The context is used only for filling decorations. The nickname, uid and noble level are
     * copied so that the info-based builders can render without touching data.
     */
    public EnterRoomMessage(Context context, SpecialUserEnterMsg enterMessage) {
        super(false, enterMessage);
        this.info = new EnterInfo();
        info.uid = enterMessage.lUid;
        info.nickName = enterMessage.sNickName;
        info.nobleLevel = enterMessage.iNobleLevel;

        // When there is no ride pet, the pet fields keep the values EnterInfo starts with.
        // appendBadge draws nothing for a petId of 0.
        if (enterMessage.tRidePetInfo!= null) {
            // The long id is narrowed to int, and appendBadge later tests it against 0 to decide
            // whether a badge exists.
            info.petId = (int) enterMessage.tRidePetInfo.lPetId;
            info.petType = enterMessage.tRidePetInfo.iPetType;
            // A missing or empty score becomes "0" before parsing, and 0 is also the fallback
            // passed to the parser. For example, an absent "score" key gives "", then "0", then 0.
            String diyScore = SafeMaps.get(enterMessage.tRidePetInfo.mPetDetail, "score", "");
            if(TextUtils.isEmpty(diyScore)) {
                diyScore = "0";
            }
            info.score = NumberParser.parseInt(diyScore, 0);
            info.petName = enterMessage.tRidePetInfo.sPetName;
            info.petAction = enterMessage.tRidePetInfo.sPetAction;
            String petLevel = SafeMaps.get(enterMessage.tRidePetInfo.mPetDetail, "level", "");
            // The level defaults to "1" and stays a string, because getBriroLioDrawable takes it
            // as text.
            if (TextUtils.isEmpty(petLevel)) {
                petLevel = "1";
            }
            info.petLevel = petLevel;

        }

        // Both lists start empty so that the fill call below has lists even without decoration
        // info. When decoration info is present, its own lists replace them exactly as received.
        DecorationInfoRsp decorationInfo = enterMessage.tDecorationInfo;
        ArrayList<DecorationInfo> vDecorationPrefix = new ArrayList<>();
        ArrayList<DecorationInfo> vDecorationSuffix = new ArrayList<>();
        if (decorationInfo != null) {
            if (decorationInfo.tUserInfo != null) {
                info.avatarUrl = decorationInfo.tUserInfo.sAvatarUrl;
            }

            vDecorationPrefix = decorationInfo.vDecorationPrefix;
            vDecorationSuffix = decorationInfo.vDecorationSuffix;
        }
        
        // info is handed over together with both lists. appendGuardIcon later looks through
        // info.pendants for the guard bitmap.
        PendantUtil.fillDecorations(context, vDecorationPrefix, vDecorationSuffix, info);


    }

    /**
     * Returns "" rather than null when there is no extra text. With a payload, the text is used
     * only when iTraceSource is 4 and sExtraMsg is non-empty. Without a payload, it depends on
     * info.hasExtraMsg and a non-empty info.extraMsg.
     */
    public final String getExtraMessage(){
        String extraMsg = "";
        if(data != null){
            extraMsg = data.iTraceSource == 4 && !TextUtils.isEmpty(data.sExtraMsg) ? data.sExtraMsg : extraMsg;
        }else{
            extraMsg = getInfo() != null && getInfo().hasExtraMsg
                    && !TextUtils.isEmpty(getInfo().extraMsg) ? getInfo().extraMsg : extraMsg;
        }
        return extraMsg;
    }

    /**
     * Reached from buildContent for a noble level of 0 or less. It appends the nickname, then the
     * entry phrase, then the pet badge.
     */
    public final SpannableStringBuilder buildNickEnter(BindState state) {

        SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        String nick = MessageSpanUtils.abbreviate(data.sNickName);

        // A trace source of 1 selects the distance wording. A non-empty sLocation also wraps the
        // nickname in the location format.
        boolean distanceEnter = data.iTraceSource == 1;
        if (distanceEnter && !TextUtils.isEmpty(data.sLocation)) {
            nick = ArkValue.gContext.getString(R.string.hyzs_location_nick, data.sLocation, nick);
        }

        final boolean isNobleLevel = NobleResUtils.isNobleLevel(data.iNobleLevel);
        SpannableString ss = new SpannableString(nick);
        // The click handler posts an ActionCallback through ArkUtils.call. The empty
        // updateDrawState keeps the link colour and underline from being painted, so the
        // ForegroundColorSpan below stays visible.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The callback receives the raw sNickName, not the abbreviated or location-wrapped
                // text that is displayed.
                ArkUtils.call(new ActionCallback(data.lUid, data.sNickName, "", data.iNobleLevel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /* 去掉下划线 */
            }
        };
        ss.setSpan(span, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getColorFor(isNobleLevel, state.selfMessage)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(ss);

        //添加进场文字
        if (info.petType == 2) {
            appendDiyText(mBuilder, state);
        } else {
            if (distanceEnter) {
                // The leading space is needed because the nickname here has no trailing space,
                // unlike the one appendNickname adds.
                String content = " " + ArkValue.gContext.getString(R.string.hyzs_nearby_enter_live_room);
                // Distances under 0.1 are left out. A distance of 0.05 shows only the nearby
                // phrase, while 2.3 is passed to the distance format.
                if (data.dDistance >= 0.1) {
                    content += ArkValue.gContext.getString(R.string.hyzs_distance_from_you, data.dDistance);
                }

                SpannableString spanDistance = new SpannableString(content);

                // With state.selfMessage the same colour is used at a lower alpha (0xcc instead of
                // 0xff).
                spanDistance.setSpan( new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                        0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanDistance.setSpan(new StyleSpan(Typeface.BOLD),
                        0, content.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mBuilder.append(spanDistance);
            } else {
                String content = " " + ArkValue.gContext.getString(R.string.hyzs_enter_live_room);

                SpannableString enter = new SpannableString(content);
                enter.setSpan( new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                        0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                enter.setSpan(new StyleSpan(Typeface.BOLD),
                        0, content.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mBuilder.append(enter);
            }

        }

        // Does nothing unless info.petId is non-zero.
        appendBadge(mBuilder, state, data.iNobleLevel, info.petId);

        return mBuilder;
    }

    public final SpannableStringBuilder buildShareMessage(BindState state) {
        // A null platform is replaced by "", but sExtraMsg is passed to String.format as it is.
        // The leading space separates the text from the nickname that buildNickLine appends
        // without one.
        String share = " " + String.format(ArkValue.gContext.getString(R.string.hyzs_format_living_share_msg), data.sSharePlatform == null ? "" : data.sSharePlatform, data.sExtraMsg);
        return buildNickLine(state, share);
    }

    /**
     * The checks run in order, and the first match wins. info.type 11 is tested before the payload
     * null check, so it renders from info alone. For example, a payload with iNobleLevel 0 and
     * iTraceSource 2 produces the share line, not buildNickEnter.
     */
    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        if (info.type == 11) {
            return buildInfoMessage(state);
        }

        if (data == null) {
            return new SpannableStringBuilder("");
        }

        if (hasExtraMessage()) {
            return buildExtraLine(state);
        }

        if (data.iTraceSource == 2) {
            return buildShareMessage(state);
        }

        if (data.iNobleLevel <= 0) {
            return buildNickEnter(state);
        }

        return buildNobleEnter(state);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable colour, so startColor and
     * endColor must be valid colour strings. For nick "Ann" and suffix "joined", the content is
     * "Ann joined": startColor covers 0–3, the space at 3 is skipped, and endColor covers 4–10.
     */
    public final SpannableStringBuilder buildInfoMessage(BindState state) {
        if (info == null) {
            return null;
        }

        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        // appendNobleIcon prefers data's noble level when a payload exists, and falls back to
        // info.nobleLevel only when data is null.
        if (info.nobleLevel > 0) {
            appendNobleIcon(mBuilder, state);
        }

        String nick = MessageSpanUtils.abbreviate(info.nickName);
        String content = nick + " " + info.suffixText;
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(info.startColor)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor(info.endColor)),
                nick.length() + 1, content.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(ss);

        return mBuilder;
    }

    public EnterInfo getInfo() {
        return info;
    }

    /**
     * Reached for a noble level above 0. When NobleResUtils accepts the level, the work is
     * delegated and the local builder is discarded. Otherwise the guard icon, nickname and entry
     * phrase are appended with no pet badge.
     */
    public final SpannableStringBuilder buildNobleEnter(BindState state) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        // The guard icon uses avatarSizeMedium, not prefixIconSize.
        int prefixSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
        boolean distanceEnter = data.iTraceSource == 1;

        //先显示贵族
        final boolean isNobleLevel = NobleResUtils.isNobleLevel(data.iNobleLevel);
        if (isNobleLevel) {
            return buildNobleMessage(data.iNobleLevel, state, data.sNickName, info.petId, distanceEnter);
        } else {
            if (data.iGuardLevel > 0) {
                appendGuardIcon(mBuilder, prefixSize);
            }

            appendNickname(mBuilder, state, data.sNickName, distanceEnter);

            //再显示进场
            if (distanceEnter) {
                appendDistanceText(mBuilder, state);
            } else {
                String content = " " + ArkValue.gContext.getString(R.string.hyzs_enter_live_room);

                SpannableString enter = new SpannableString(content);
                enter.setSpan( new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                        0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                enter.setSpan(new StyleSpan(Typeface.BOLD),
                        0, content.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mBuilder.append(enter);
            }
        }

        return mBuilder;
    }

    public final boolean hasExtraMessage(){
        return !TextUtils.isEmpty(getExtraMessage());
    }
    @Override
    public void bindView(MessageViewHolder holder, BindState state) {
        super.bindView(holder, state);
    }

    /**
     * Renders from info rather than data, so it also works for instances built from EnterInfo
     * alone. The nickname here is bold and coloured but not clickable. hasExtraMessage still
     * prefers data when a payload exists.
     */
    @Override
    public CharSequence buildNameText(BindState state) {
        if (info.type == 11) {
            return buildInfoMessage(state);
        }

        String nick = MessageSpanUtils.abbreviate(info.nickName);
        SpannableString span = new SpannableString(nick);
        boolean isNobleLevel = NobleResUtils.isNobleLevel(info.nobleLevel);
        span.setSpan(new ForegroundColorSpan(getColorFor(isNobleLevel, state.selfMessage)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder(span);

        builder.append(" ");

        if(hasExtraMessage()){
            // Extra text and the plain channel phrase use a different colour pair from the entry
            // phrases built elsewhere.
            builder.append(SpanTextUtils.colorText(getExtraMessage(),
                    state.selfMessage? 0xccd1bcff:0xff5fccf8));
        }else {
            if (info.petType == 2) {
                appendDiyText(builder, state);

            } else if (isNobleLevel) {
                appendNobleEnterText(builder, state);
            } else {
                builder.append(SpanTextUtils.colorText(ArkValue.gContext.getString(R.string.hyzs_enter_live_channel),
                        state.selfMessage ? 0xccd1bcff : 0xff5fccf8));
            }
        }

        // Passes info's level and pet id, whereas buildNickEnter passes data.iNobleLevel.
        appendBadge(builder, state, info.nobleLevel, info.petId);
        return builder;
    }

    /**
     * The string resource receives the pet action, the score and the pet name. The base colour
     * depends on whether info.nobleLevel is above 0.
     */
    public final void appendDiyText(SpannableStringBuilder builder, BindState state) {
        String score = String.valueOf(info.score);
        String content = ArkValue.gContext.getString(R.string.hyzs_diy_enter, info.petAction,
                score, info.petName);
        SpannableString ss = new SpannableString(content);
        if (info.nobleLevel > 0) {
            ss.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                    0, content.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xccffffff : 0xffffffff),
                    0, content.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The score's digits are found by their last occurrence in the formatted text. This span
        // is added after the base colour so it is layered over it for those characters; score 120
        // colours just the three characters "120".
        ss.setSpan(new ForegroundColorSpan(state.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach),
                content.lastIndexOf(score), content.lastIndexOf(score) + score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(ss);
    }

    /**
     * Only the first BitmapTextPendant whose text is "guard" is used, and only when the payload
     * carries a non-empty guard icon. The placeholder and its span are appended even when no
     * bitmap was found.
     */
    public final void appendGuardIcon(SpannableStringBuilder builder, int prefixSize) {
        BitmapDrawable drawable = null;
        if (data.tGuardInfo != null && !TextUtils.isEmpty(data.tGuardInfo.sIcon) && info.pendants != null) {
            for (IPendant pendant : info.pendants) {
                if (pendant instanceof BitmapTextPendant) {
                    BitmapTextPendant temp = (BitmapTextPendant) pendant;
                    if ("guard".equals(temp.text)) {
                        drawable = new BitmapDrawable(ArkValue.gContext.getResources(), temp.bitmap);
                        break;
                    }
                }
            }
        }
        if (drawable != null) {
            MessageSpanUtils.scaleDrawable(drawable, prefixSize, prefixSize);
        }

        // The span covers all four characters of the placeholder word, so the image takes the
        // word's place in the line.
        final SpannableString ss = new SpannableString("icon");
        ss.setSpan(new DrawableSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(ss);
        builder.append(" ");
    }

    /**
     * Same wording, distance threshold and colours as the inline distance branch of
     * buildNickEnter.
     */
    public final void appendDistanceText(SpannableStringBuilder mBuilder, BindState state) {
        String content = " " + ArkValue.gContext.getString(R.string.hyzs_nearby_enter_live_room);
        if (data.dDistance >= 0.1) {
            content += ArkValue.gContext.getString(R.string.hyzs_distance_from_you, data.dDistance);
        }
        SpannableString span = new SpannableString(content);
        boolean selfMessage = state.selfMessage;
        span.setSpan(new ForegroundColorSpan(selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(span);
    }

    /**
     * The order is noble icon, nickname with a trailing space, phrase, then badge. Distance
     * wording takes precedence over the diy text; for a distance entry with petType 2, this path
     * shows the distance phrase.
     */
    public final SpannableStringBuilder buildNobleMessage(int level, BindState state, String nick, int petId, boolean distanceEnter) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        appendNobleIcon(mBuilder, state);

        appendNickname(mBuilder, state, nick, distanceEnter);

        if (distanceEnter) {
            appendDistanceText(mBuilder, state);
        } else if (info.petType == 2) {
            appendDiyText(mBuilder, state);
        } else {
            appendNobleEnterText(mBuilder, state);
        }

        appendBadge(mBuilder, state, level, petId);

        return mBuilder;
    }

    /**
     * If neither data nor info is present, the drawable stays null and the placeholder is appended
     * anyway.
     */
    public final void appendNobleIcon(SpannableStringBuilder mBuilder, BindState state) {
        final int prefixSize = state.smallText ? MessageItem.avatarSizeSmall : prefixIconSize;

        Drawable drawable = null;
        if (data != null) {
            drawable = MessageSpanUtils.getResDrawable(data.iNobleLevel);
        } else if (info != null) {
            drawable = MessageSpanUtils.getResDrawable(info.nobleLevel);
        }

        if (drawable != null) {
            MessageSpanUtils.scaleDrawable(drawable, prefixSize, prefixSize);
        }

        final SpannableString ss = new SpannableString("icon");
        ss.setSpan(new DrawableSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(ss);
        mBuilder.append(" ");
    }

    /**
     * The colour follows data.iNobleLevel, not the nickname argument, so a payload is required.
     * The trailing space separates the nickname from the phrase that follows.
     */
    public final void appendNickname(SpannableStringBuilder mBuilder, BindState state, String nickname, boolean distanceEnter) {
        final boolean isNobleLevel = NobleResUtils.isNobleLevel(data.iNobleLevel);
        String nick = MessageSpanUtils.abbreviate(nickname);
        if (distanceEnter) {
            if (!TextUtils.isEmpty(data.sLocation)) {
                nick = ArkValue.gContext.getString(R.string.hyzs_location_nick, data.sLocation, nick);
            }
        }

        SpannableString span = new SpannableString(nick);


        ClickableSpan nickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ArkUtils.call(new ActionCallback(data.lUid, data.sNickName, "", data.iNobleLevel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /* 去掉下划线 */
            }
        };
        span.setSpan(nickSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        span.setSpan(new ForegroundColorSpan(getColorFor(isNobleLevel, state.selfMessage)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(span);
        mBuilder.append(" ");
    }

    public final void appendNobleEnterText(SpannableStringBuilder mBuilder, BindState state) {
        String content = ArkValue.gContext.getString(R.string.hyzs_noble_enter_live_channel);
        SpannableString ss2 = new SpannableString(content);
        ss2.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(ss2);
        mBuilder.append(" ");
    }

    /**
     * A petId of 0 means no badge, and nothing is appended. For petType 2 the drawable is looked
     * up from info.petId and info.petLevel, parsed with 1 as the fallback, rather than from the
     * petId argument. A null drawable also appends nothing.
     */
    public final void appendBadge(SpannableStringBuilder mBuilder, BindState state, int iNobleLevel, int petId) {
        boolean hasBadge = petId != 0;
        if (!hasBadge) {
            return;
        }
        Drawable drawable;
        if (info.petType == 2) {
            drawable = AppResourceHelper.getBriroLioDrawable(String.valueOf(info.petId), DigitUtils.parseInt(info.petLevel, 1), "noble");
        } else {
            drawable = AppResourceHelper.getNoblePetIcon2(petId);
        }
        if (drawable == null) {
            return;
        }
        // Locale.US keeps the digits ASCII. Level 3 gives "noble_enter_icon_3", and the image span
        // covers all 18 characters.
        String fileName = String.format(Locale.US, "noble_enter_icon_%d", iNobleLevel);
        final SpannableString ss1 = new SpannableString(fileName);
        int iconSize = state.smallText ? MessageItem.avatarSizeSmall : nobleIconSize;
        MessageSpanUtils.scaleDrawable(drawable, iconSize, iconSize);
        ss1.setSpan(new DrawableSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, fileName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(ss1);
        mBuilder.append("    ");
    }

    /**
     * The noble icon is appended without a trailing space, and so is the nickname. Any separation
     * before the content must come from the content itself, as the share text's leading space
     * does.
     */
    public final SpannableStringBuilder buildNickLine(BindState state, String content){
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        boolean isNobleLevel = NobleResUtils.isNobleLevel(data.iNobleLevel);

        if (isNobleLevel) {
            Drawable drawable = MessageSpanUtils.getResDrawable(data.iNobleLevel);
            if (drawable != null) {
                int size = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
                MessageSpanUtils.scaleDrawable(drawable, size, size);
            }
            final SpannableString ss = new SpannableString("icon");
            ss.setSpan(new DrawableSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBuilder.append(ss);
        }

        String nick = MessageSpanUtils.abbreviate(data.sNickName);

        SpannableString nickSpan = new SpannableString(nick);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ArkUtils.call(new ActionCallback(data.lUid, data.sNickName, "", data.iNobleLevel));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                /* 去掉下划线 */
            }
        };
        nickSpan.setSpan(span, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nickSpan.setSpan(new ForegroundColorSpan(getColorFor(isNobleLevel, state.selfMessage)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nickSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(nickSpan);

        //Content
        SpannableString contentSpan = new SpannableString(content);
        contentSpan.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xccfec9d1 : 0xfffec9d1),
                0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mBuilder.append(contentSpan);

        return mBuilder;
    }

    /**
     * The extra message has no leading space of its own, so it follows the nickname directly.
     */
    public final SpannableStringBuilder buildExtraLine(BindState state){
        return buildNickLine(state, getExtraMessage());
    }
}
