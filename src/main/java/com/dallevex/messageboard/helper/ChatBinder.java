/*
 * Fills a ComnTextView from a chat MessageItem by checking the item's runtime type and giving the
 * view the styled text that type builds from the shared BindState. For three types the view itself
 * is stored in bindState.contentView before the text is built, so those builders can reach it
 * through the state. A nested interface declares onNewMessage, which takes an at-last-position
 * flag and a count.
 */
package com.dallevex.messageboard.helper;

import com.dallevex.messageboard.widget.ComnTextView;

import app.chat.notice.PridaTorShareMessage;
import app.chat.notice.ChatMessageItem;
import app.chat.notice.EmoticonMessageItem;
import app.chat.notice.EnterRoomMessage;
import app.chat.notice.IconTipsMessage;
import app.chat.notice.MessageItem;
import app.chat.notice.NobleEnterMessage;
import app.chat.notice.NobleMessage;
import app.chat.notice.SendItemMessage;
import app.chat.notice.SystemMessage;
import app.chat.notice.TextMessage;
import app.chat.notice.TvBarrageMessage;
import app.chat.notice.WeekRankChangeMessage;
import galmeria.BriroLioMessage;

public class ChatBinder {

    /**
     * Branches are tried top to bottom with instanceof, so an item whose class matches two
     * branches takes the first one; a branch for a subclass must sit above its superclass. An item
     * that matches no branch leaves the view showing whatever it held before.
     */
    public static void bindComnText(MessageItem item, ComnTextView tv, MessageItem.BindState bindState) {
        if (item instanceof SystemMessage) {
            tv.setComnText(((SystemMessage) item).buildNameText(bindState));
        } else if (item instanceof SendItemMessage) {
            tv.setComnText(((SendItemMessage) item).buildNameText(bindState));
        } else if (item instanceof NobleMessage) {
            tv.setComnText(((NobleMessage) item).buildNameText(bindState));
        } else if (item instanceof WeekRankChangeMessage) {
            tv.setComnText(((WeekRankChangeMessage) item).buildNameText(bindState));
        } else if (item instanceof ChatMessageItem) {
            // Stored before buildNameText runs, so the builder receives this view through
            // bindState.
            bindState.contentView = tv;
            tv.setComnText(((ChatMessageItem) item).buildNameText(bindState));
            tv.setClickable(false);
        } else if (item instanceof EnterRoomMessage) {
            tv.setComnText(((EnterRoomMessage) item).buildNameText(bindState));
        } else if (item instanceof NobleEnterMessage){
            tv.setComnText(((NobleEnterMessage) item).buildNameText(bindState));
        } else if (item instanceof TvBarrageMessage) {
            // Same ordering as above: the view is placed in the state first, then the text is
            // built.
            bindState.contentView = tv;
            tv.setComnText(((TvBarrageMessage) item).buildNameText(bindState));
        } else if (item instanceof TextMessage) {
            tv.setComnText(((TextMessage) item).buildText(bindState));
        } else if (item instanceof PridaTorShareMessage) {
            tv.setComnText(((PridaTorShareMessage) item).buildNameText(bindState));
        } else if (item instanceof EmoticonMessageItem) {
            // Unlike the other branches, the view is also passed directly as a second argument.
            tv.setComnText(((EmoticonMessageItem) item).buildTextMessage(bindState, tv));
        } else if (item instanceof BriroLioMessage) {
            tv.setComnText(((BriroLioMessage) item).buildNameText(bindState));
        } else if (item instanceof IconTipsMessage) {
            bindState.contentView = tv;
            tv.setComnText(((IconTipsMessage) item).buildNameText(bindState));
        }
    }

    public interface ChatListNewMessgeCallBack {
        void onNewMessage(boolean isAtLastPosition, int newCount);
    }
}
