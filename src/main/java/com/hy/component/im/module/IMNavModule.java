/*
 * Exposes the IM navigation entry points as a service by implementing IIMNavigation and forwarding
 * each call to the matching static method of IMNavigation. Most methods pass their arguments
 * straight through. A few drop an argument that the IMNavigation call does not take, one unpacks a
 * server session into fields, and one resolves the FragmentManager from an activity before
 * forwarding. The class holds no state, so its methods need no call order.
 */
package com.hy.component.im.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.MsgShareType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.ui.IMNavigation;

@InitServiceType
public class IMNavModule extends BaseService implements IIMNavigation {

    @Override
    public void ImMsgSetting(@NonNull FragmentManager fm) {
        IMNavigation.ImMsgSetting(fm);
    }

    @Override
    public void chatSetting(@NonNull FragmentManager fm, @NonNull IImModel.MsgSession session) {
        IMNavigation.chatSetting(fm, session);
    }

    @Override
    public void contactList(@NonNull FragmentManager fm) {
        IMNavigation.contactList(fm);
    }

    @Override
    public void conversationList(@NonNull FragmentManager fm) {
        IMNavigation.conversationList(fm);
    }

    @Override
    public void imBlackList(@NonNull FragmentManager fm) {
        IMNavigation.imBlackList(fm);
    }

    @Override
    public void imInteract(@NonNull FragmentManager fm) {
        IMNavigation.imInteract(fm);
    }

    @Override
    public void imInteractSetting(@NonNull FragmentManager fm, int aliveNoticeAlert, int interactStyle) {
        IMNavigation.imInteractSetting(fm, aliveNoticeAlert, interactStyle);
    }

    @Override
    public void imMessageList(@NonNull FragmentManager fm, long yy, @NonNull String icon, @NonNull String nickName, @NonNull MsgShareType shareType) {
        IMNavigation.imMessageList(fm, yy, icon, nickName, shareType);
    }

    @Override
    public void imSelectReport(@NonNull FragmentManager fm, @NonNull IImModel.MsgSession session) {
        IMNavigation.imSelectReport(fm, session);
    }

    @Override
    public void imShareToContact(@NonNull FragmentActivity activity,
                                 @NonNull FragmentManager fm,
                                 @NonNull MsgShareType type) {
        // The activity is accepted for the interface but not passed on; only fm and the share type
        // reach IMNavigation.
        IMNavigation.imShareToContact(fm, type);
    }

    @Override
    public void imSubscribeSetting(@NonNull FragmentManager fm) {
        IMNavigation.imSubscribeSetting(fm);
    }

    @Override
    public void messageSession(@NonNull final FragmentActivity activity, @NonNull MsgSession session) {
        IMNavigation.messageSession(activity, session);
    }

    @Override
    public void messageSetting(@NonNull FragmentManager fm) {
        IMNavigation.messageSetting(fm);
    }

    @Override
    public void myMessage(@Nullable FragmentActivity activity) {
        // activity may be null here and is handed on unchecked, so whatever the caller passed
        // reaches IMNavigation.myMessage.
        IMNavigation.myMessage(activity);
    }

    @Override
    public void myMessageDetails(FragmentActivity activity, String title, String url) {
        // Has no nullness annotations; activity, title and url are forwarded unchanged.
        IMNavigation.myMessageDetails(activity, title, url);
    }

    @Override
    public void pushMessageSetting(@NonNull FragmentManager fm) {
        IMNavigation.pushMessageSetting(fm);
    }

    @Override
    public void strangerConversationList(@NonNull FragmentManager fm) {
        IMNavigation.strangerConversationList(fm);
    }

    @Override
    public void contactList(@NonNull FragmentManager fm, @NonNull MsgShareType shareType) {
        // Overloads contactList(fm) with a share type, which is forwarded along with the manager.
        IMNavigation.contactList(fm, shareType);
    }

    @Override
    public void conversationList(@NonNull FragmentActivity activity) {
        IMNavigation.conversationList(activity);
    }

    @Override
    public void imMessageList(@NonNull FragmentActivity activity, @NonNull FragmentManager fm, long yy, @NonNull String icon, @NonNull String nickName) {
        // As in imShareToContact, activity is dropped; only the manager and the user's id, icon
        // and nickname are forwarded.
        IMNavigation.imMessageList(fm, yy, icon, nickName);
    }

    /**
     * chat with the assigned yyuid user
     *
     * @param yyuid the user's yyuid
     */
    @Override
    public void imMessageList(@NonNull FragmentActivity activity, long yyuid) {
        // Guards against callers that ignore the @NonNull annotation; a null activity or manager
        // makes the call return quietly without navigating.
        if (activity == null) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        // Only the id is forwarded, with no icon, nickname or share type.
        IMNavigation.imMessageList(manager, yyuid);
    }

    /**
     * A session as the server lists it: the chat opens on the stored session with that id, or a new
     * one with its title and icon.
     */
    @Override
    public void imMessageList(@NonNull FragmentManager fm, @NonNull MsgSession item, @NonNull MsgShareType shareType) {
        // Passes the session's lId, sTitle and sIcon, in that order, followed by the share type.
        IMNavigation.imMessageList(fm, item.lId, item.sTitle, item.sIcon, shareType);
    }

    @Override
    public void imMessageList(@NonNull FragmentManager fm,
                              @NonNull IImModel.MsgSession msgSession) {
        // Forwards the IImModel session as is; the next overload does the same and adds a share
        // type.
        IMNavigation.imMessageList(fm, msgSession);
    }

    @Override
    public void imMessageList(@NonNull FragmentManager fm,
                              @NonNull IImModel.MsgSession msgSession, @NonNull MsgShareType type) {
        IMNavigation.imMessageList(fm, msgSession, type);
    }
}
