/*
 * Declares entry points, all returning void, that take a host given as a FragmentActivity, a
 * FragmentManager or both, together with uids, names, icons, sessions or share types. The
 * imMessageList overloads reach the same target from com.duowan.HUYA.MsgSession, from
 * IImModel.MsgSession or from a raw uid.
 */
package com.hy.component.im.api;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.NoProguard;

/**
 * Hosts arrive either as FragmentActivity or as a FragmentManager. The imMessageList overloads differ only by
 * host and by which MsgSession type they take.
 */
public interface IIMNavigation extends NoProguard {
    /**
     * 聊天页
     */
    public void imMessageList(FragmentManager fm, MsgSession item, MsgShareType shareType);

    /**
     * 聊天页
     */
    public void imMessageList(FragmentManager fm, long uid, String nick, String icon, MsgShareType shareType);

    /**
     * 聊天页
     */
    public void imMessageList(FragmentActivity activity, long uid);

    /**
     * This is the only imMessageList overload that takes both an activity and a fragment manager,
     * along with uid, name and icon.
     */
    public void imMessageList(FragmentActivity activity, FragmentManager fm, long uid, String name, String icon);
    /**
     * 会话列表页
     */
    public void conversationList(FragmentActivity activity);

    public void conversationList(FragmentManager fm);

    /**
     * 联系人列表
     */
    public void contactList(FragmentManager fm);

    /**
     * 需要分享时的联系人列表
     */
    public void contactList(FragmentManager fm, MsgShareType shareType);

    /**
     * 陌生人消息列表
     */
    public void strangerConversationList(FragmentManager fm);

    /**
     * Here the uid arrives as a String, while the other methods take it as a long or an int.
     */
    void myMessageDetails(FragmentActivity activity, String uid, String title);

    /**
     * 分享列表
     */
    public void imShareToContact(FragmentActivity activity, FragmentManager fm, MsgShareType shareType);

    /**
     * 会话管理页
     */
    public void chatSetting(FragmentManager fm, IImModel.MsgSession item);

    public void messageSetting(FragmentManager activity);

    public void pushMessageSetting(FragmentManager activity);

    /**
     * Same host and session types as the three-argument IImModel.MsgSession overload below, but
     * without the share type.
     */
    public void imMessageList(FragmentManager activity, IImModel.MsgSession item);

    public void myMessage(FragmentActivity activity);

    public void imSelectReport(FragmentManager activity, IImModel.MsgSession item);

    /**
     * uid is an int here, narrower than the long uid the imMessageList overloads take.
     */
    public void imInteractSetting(FragmentManager childFragmentManager, int uid, int dialogShowType);

    public void imMessageList(FragmentManager activity, IImModel.MsgSession item, MsgShareType shareType);

    public void imInteract(FragmentManager activity);

    public void imSubscribeSetting(FragmentManager activity);

    public void messageSession(FragmentActivity activity, MsgSession item);

    public void ImMsgSetting(FragmentManager fragmentManager);

    public void imBlackList(FragmentManager fragmentManager);
}
