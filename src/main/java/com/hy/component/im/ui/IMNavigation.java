/*
 * Static entry points that open IM screens. Fragment screens are shown through the given
 * FragmentManager: most helpers look up an existing instance by tag, reuse it if found and
 * otherwise create one, then call show. A few helpers get the instance from the fragment's own
 * getInstance factory instead. Activity screens are started with an Intent from the given
 * FragmentActivity. Nearly every helper wraps its work in try/catch and only prints the stack
 * trace, so a failed navigation shows nothing to the user. Opening a message list by id first
 * resolves the session asynchronously and only then shows the fragment.
 */
package com.hy.component.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.MessageSessionActivity;
import com.duowan.live.anchor.MyMessagesActivity;
import com.duowan.live.im.ConversationListActivity;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.module.IMService;
import com.hy.component.im.ui.interact.ImInteractListFragment;
import com.hy.component.im.ui.interact.ImInteractSettingFragment;
import com.hy.component.im.ui.push.ImPushMessageSettingFragment;
import com.hy.component.im.ui.report.ImMsgSelectDialogFragment;
import com.hy.component.im.ui.setting.ImMessageSettingFragment;
import com.hy.component.im.ui.setting.ImUnSubscriberSettingFragment;

public class IMNavigation {

    /**
     * Request code passed to startActivityForResult by messageSession; the caller identifies the
     * returned result by this code.
     */
    public static final int REQ_CODE_MESSAGE_SESSION = 13;

    /**
     * Starts ConversationListActivity as its own screen, unlike the overload below, which shows
     * the fragment in an existing manager.
     */
    public static void conversationList(FragmentActivity fa) {
        try {
            Intent intent = new Intent();
            intent.setClass(fa, ConversationListActivity.class);
            fa.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void conversationList(FragmentManager fragmentManager) {
        try {
            // The lookup tag is the class's simple name, and a fragment found under it is reused
            // rather than duplicated. If another type sits under that tag, the cast throws and the
            // catch below absorbs it.
            ConversationListFragment fragment = (ConversationListFragment) fragmentManager.findFragmentByTag(ConversationListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ConversationListFragment();
            }

            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void imInteract(FragmentManager fragmentManager) {
        try {
            ImInteractListFragment fragment = (ImInteractListFragment) fragmentManager.findFragmentByTag(ImInteractListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ImInteractListFragment();
            }

            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void strangerConversationList(FragmentManager fragmentManager) {
        try {
            StrangerConversationListFragment fragment = (StrangerConversationListFragment) fragmentManager.findFragmentByTag(StrangerConversationListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new StrangerConversationListFragment();
            }

            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pushMessageSetting(FragmentManager fragmentManager) {
        try {
            // The instance comes from the fragment's companion factory, which receives the
            // manager, instead of a tag lookup here.
            ImPushMessageSettingFragment fragment = ImPushMessageSettingFragment.Companion.getInstance(fragmentManager);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alias that opens the same settings screen as ImMsgSetting.
     */
    public static void messageSetting(FragmentManager fragmentManager) {
        ImMsgSetting(fragmentManager);
    }

    /**
     * Opens by session id with an empty name and avatar and no share data.
     */
    public static void imMessageList(FragmentManager fragmentManager, long msgSessionId) {
        imMessageList(fragmentManager, msgSessionId, "", "", null);
    }

    public static void imMessageList(FragmentManager fragmentManager, IImModel.MsgSession msgSession) {
        imMessageList(fragmentManager, msgSession, null);
    }

    public static void imMessageList(final FragmentManager fragmentManager, long msgSessionId, final String msgSessionName, final String msgSessionAvatar) {
        imMessageList(fragmentManager, msgSessionId, msgSessionName, msgSessionAvatar, null);
    }

    /**
     * Resolves the id to a session through obtainImConversationById, passing the given name and
     * avatar. The list is shown only when the callback returns code 200; any other code just logs
     * the id and name. The fragment is shown from the callback, not during this call.
     */
    public static void imMessageList(FragmentManager fragmentManager, long msgSessionId, final String msgSessionName, final String msgSessionAvatar, final MsgShareType msgShareData) {
        final FragmentManager fm = fragmentManager;
        IMService.getModule().obtainImConversationById(msgSessionId, msgSessionName, msgSessionAvatar, 3,
                new IImModel.MsgCallBack<IImModel.MsgSession>() {
                    @Override
                    public void callBack(int code, IImModel.MsgSession msgSession) {
                        if (code == 200) {
                            imMessageList(fm, msgSession, msgShareData);
                        } else {
                            L.error("[startIMMessageList]", "error, uid=%d, userNick=%s",
                                    msgSessionId, msgSessionName);
                        }
                    }
                });
    }

    /**
     * A reused fragment gets the new session and share data before show, so it switches to this
     * session. The overloads without share data pass null here.
     */
    public static void imMessageList(FragmentManager fragmentManager, IImModel.MsgSession msgSession, MsgShareType msgShareData) {
        try {
            IMMessageListFragment fragment = (IMMessageListFragment) fragmentManager.findFragmentByTag(IMMessageListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new IMMessageListFragment();
            }
            fragment.setMsgSession(msgSession);
            fragment.setMsgShareData(msgShareData);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain contact list, with no share data.
     */
    public static void contactList(FragmentManager fragmentManager) {
        contactList(fragmentManager, null);
    }

    /**
     * Share data is set on reused and new instances alike, so it replaces any share data from a
     * previous open.
     */
    public static void contactList(FragmentManager fragmentManager, MsgShareType msgShareData) {
        try {
            ContactListFragment fragment = (ContactListFragment) fragmentManager.findFragmentByTag(ContactListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ContactListFragment();
            }
            fragment.setShareData(msgShareData);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享弹窗选择联系人分享
    public static void imShareToContact(FragmentManager fragmentManager, MsgShareType msgShareData) {
        try {
            ImShareFragment fragment = (ImShareFragment) fragmentManager.findFragmentByTag(ImShareFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ImShareFragment();
            }
            fragment.setShareData(msgShareData);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The settings instance comes from ImMessageSettingFragment.getInstance with the manager. The
     * conversation list's title-bar settings button lands here.
     */
    public static void ImMsgSetting(FragmentManager fragmentManager) {
        try {
            ImMessageSettingFragment fragment = ImMessageSettingFragment.getInstance(fragmentManager);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void imSubscribeSetting(FragmentManager fragmentManager) {
        try {
            ImUnSubscriberSettingFragment fragment = ImUnSubscriberSettingFragment.getInstance(fragmentManager);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void imBlackList(FragmentManager fragmentManager) {
        try {
            BlackListFragment fragment = (BlackListFragment) fragmentManager.findFragmentByTag(
                    BlackListFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new BlackListFragment();
            }

            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the fragment by the literal tag "ChatSettingFragment" rather than the class name,
     * and hands the session over in the arguments bundle under "msg_session".
     */
    public static void chatSetting(FragmentManager fragmentManager, IImModel.MsgSession msgSession) {
        try {
            ChatSettingFragment fragment = (ChatSettingFragment) fragmentManager.findFragmentByTag("ChatSettingFragment");
            if (fragment == null) {
                fragment = new ChatSettingFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("msg_session", msgSession);

            fragment.setArguments(bundle);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both notify values travel as ints in the arguments bundle under their two keys, and this
     * helper does not check their range.
     */
    public static void imInteractSetting(FragmentManager fragmentManager, int interactCommentNotify, int interactLikeNotify) {
        try {
            ImInteractSettingFragment fragment = (ImInteractSettingFragment) fragmentManager.findFragmentByTag(ImInteractSettingFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = new ImInteractSettingFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("key_interact_comment_notify", interactCommentNotify);
            bundle.putInt("key_interact_like_notify", interactLikeNotify);

            fragment.setArguments(bundle);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * putExtra needs the Parcelable type, hence the cast of the HUYA MsgSession. The screen is
     * started for a result under REQ_CODE_MESSAGE_SESSION.
     */
    public static void messageSession(FragmentActivity activity, MsgSession msgSession) {
        try {
            Intent intent = new Intent(activity, MessageSessionActivity.class);
            intent.putExtra("message_session", (Parcelable) msgSession);
            activity.startActivityForResult(intent, REQ_CODE_MESSAGE_SESSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void myMessage(FragmentActivity activity) {
        try {
            Intent intent = new Intent(activity, MyMessagesActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title and content travel under MyMessagesDetailsActivity's TITLE and CONTENT keys. The
     * activity reads them in onCreate, putting the title in its title bar and the content into its
     * HTML template.
     */
    public static void myMessageDetails(FragmentActivity activity, String title, String content) {
        try {
            Intent intent = new Intent(activity, MyMessagesDetailsActivity.class);
            intent.putExtra(MyMessagesDetailsActivity.TITLE, title);
            intent.putExtra(MyMessagesDetailsActivity.CONTENT, content);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report-selection dialog instance is built by its own getInstance from the manager and
     * session.
     */
    public static void imSelectReport(FragmentManager fragmentManager, IImModel.MsgSession msgSession) {
        try {
            ImMsgSelectDialogFragment fragment = ImMsgSelectDialogFragment.getInstance(fragmentManager, msgSession);
            fragment.show(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
