/*
 * Bottom action sheet for moderating one user in a room. showWithUserInfo stores a ManageUserInfo
 * and a weakly held dismiss listener, labels the mute and blacklist buttons from the user's
 * current state, and shows the sheet. Each button goes through a *WithCheck method: when an
 * IDynamicResInterceptor service is registered, it asks that service first and proceeds only on
 * true. The action then copies the user's fields into a Bundle, opens the matching page through
 * IReactService and dismisses. dismiss notifies the listener once and then drops it.
 */
package com.duowan.live.live.living.userinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.userinfo.api.AuditReport;

import java.lang.ref.WeakReference;

import systembar.NavigationBarUtils;

/**
 * 后台管理对话框
 */
public class UserManageDialog extends Dialog implements View.OnClickListener {
    public TextView muteButton;
    public TextView blacklistButton;
    /**
     * Set by showWithUserInfo. Both click handling and refreshButtons read it, so it has to be set
     * before the sheet is shown.
     */
    public ManageUserInfo userInfo;
    /**
     * The activity is held weakly, and each action resolves its fragment manager from it at click
     * time.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Weak reference to the dismiss listener, cleared after the first notification in dismiss.
     */
    public WeakReference<OnCallback> callbackRef;

    /**
     * The appoint, warn, mute and unmute actions read their page location through get() on one of
     * these four properties, while the two blacklist actions pass string literals instead.
     */
    public static final StringProperty auditorAppointUrl = new StringProperty("?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleAppoint&rntitle=AuditorRole&rnbusi=live-BaseSDK", "auditAddRoomAuditUrl");
    public static final StringProperty auditorWarningUrl = new StringProperty("?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleWarning&rntitle=AuditorRole&rnbusi=live-BaseSDK", "auditWarningUrl");
    public static final StringProperty auditorForbiddenUrl = new StringProperty("?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleForbidden&rntitle=AuditorRole&rnbusi=live-BaseSDK", "auditMuteBlackListUrl");
    public static final StringProperty auditorUnforbiddenUrl = new StringProperty("?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleUnForbidden&rntitle=AuditorRole&rnbusi=live-BaseSDK", "auditUnMuteBlackListUrl");

    public UserManageDialog(FragmentActivity activity, int theme) {
        super(activity, theme);
        // The weak reference is taken before initView, which inflates the layout and configures
        // the window.
        activityRef = new WeakReference<>(activity);
        initView();
    }

    /**
     * 展示审核员任命页面
     */
    public static void showManageFragment(FragmentActivity activity, long uid, String nick, String avatarUrl, String roomId) {
        // The appointment page receives only identity fields: uid, nick, avatarUrl and roomId.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("nick", nick);
        bundle.putString("avatarUrl", avatarUrl);
        bundle.putString("roomId", roomId);
        showUrlFragment(activity.getSupportFragmentManager(), auditorAppointUrl.get(), bundle);
    }

    /**
     * 展示管理弹窗
     */
    public static void showManageDialog(FragmentActivity activity, long uid, String nick, String avatarUrl, String roomId) {
        // A null activity is logged and ignored, since both the fragment manager and the
        // interceptor call need it.
        if (activity == null) {
            L.error("UserManageDialog", "showRoomManageDialog: activity null");
            return;
        }
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        // With an interceptor, the page is opened from its callback and only when that callback
        // receives true; without one, it opens immediately.
        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean bool) {
                    if (bool) {
                        showManageFragment(activity, uid, nick, avatarUrl, roomId);
                    }
                }
            }, activity);
        } else {
            showManageFragment(activity, uid, nick, avatarUrl, roomId);
        }
    }



    /**
     * 展示url对应的Fragment
     */
    public static void showUrlFragment(FragmentManager fragmentManager, String url, Bundle bundle) {
        // If no IReactService is registered the request is dropped and no page opens, yet callers
        // still dismiss the sheet afterwards.
        IReactService reactService=ServiceManager.getInstance().getService(IReactService.class);
        if(reactService!=null){
            reactService.showUrlDialogFragment(fragmentManager,url, bundle);
        }
    }

    @Override
    public void dismiss() {
        // The listener is told after the window is dismissed, and callbackRef is then nulled so a
        // second dismiss does not call onDismiss again. If the listener has already been
        // collected, nothing is called.
        super.dismiss();

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onDismiss();
            callbackRef = null;
        }
    }

    public void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_live_user_manage_dialog,
                null, false);
        // The same inflated view is wired to listeners and then installed as the dialog content.
        bindViews(contentView);
        configureWindow(contentView);
    }

    public final void configureWindow(View contentView) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    public final void bindViews(View contentView) {
        // Warning and cancel are only wired to this listener; mute and blacklist are also kept in
        // fields because refreshButtons relabels them.
        contentView.findViewById(R.id.tv_warning).setOnClickListener(this);
        muteButton = contentView.findViewById(R.id.tv_mute);
        muteButton.setOnClickListener(this);
        blacklistButton = contentView.findViewById(R.id.tv_blacklist);
        blacklistButton.setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 展示对话框
     */
    public void showWithUserInfo(ManageUserInfo userInfo, OnCallback callback) {
        // userInfo is assigned before refreshButtons, which reads its muted and blacklisted flags.
        // Each call replaces any earlier listener with a new weak reference.
        this.userInfo = userInfo;
        this.callbackRef = new WeakReference<>(callback);
        refreshButtons();
        show();

        // 弹窗
        AuditReport.reportSysPageShowActionSheetManagement();
    }

    /**
     * 警告用户
     */
    public final void warnUser() {
        // Reports the "warn" click, then sends the identity fields plus text, mutedFromType and
        // role to the warning page and closes the sheet.
        AuditReport.reportUsrClickActionSheetManagement("warn");

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userInfo.getUid());
        bundle.putString("nick", userInfo.getNick());
        bundle.putString("avatarUrl", userInfo.getAvatarUrl());
        bundle.putString("roomId", userInfo.getRoomId());
        bundle.putString("text", userInfo.getText());

        bundle.putInt("mutedFromType", userInfo.getMutedFromType());
        bundle.putInt("role", userInfo.getRole());
        // The fragment manager is taken from the weakly held activity at the moment of the action.
        showUrlFragment(activityRef.get().getSupportFragmentManager(), auditorWarningUrl.get(), bundle);

        dismiss();
    }

    public final void warnUserWithCheck() {
        // Same gate as every other *WithCheck method: with an interceptor present the action runs
        // from its callback only when it yields true; otherwise it runs at once.
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        // The static helper forwards to the instance method. UserManageDialog.this
                        // is passed because inside the anonymous callback, this is the callback
                        // object.
                        warnFromCallback(UserManageDialog.this);
                    }
                }
            }, activityRef.get());
        } else {
            warnUser();
        }
    }

    /**
     * 禁言用户
     */
    public final void muteUser() {
        // Reports the "addmute" click before building the bundle, and dismisses after the page
        // request whether or not a page actually opened.
        AuditReport.reportUsrClickActionSheetManagement("addmute");

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userInfo.getUid());
        bundle.putString("nick", userInfo.getNick());
        bundle.putString("avatarUrl", userInfo.getAvatarUrl());
        bundle.putString("roomId", userInfo.getRoomId());
        bundle.putString("text", userInfo.getText());

        bundle.putInt("mutedFromType", userInfo.getMutedFromType());
        bundle.putInt("role", userInfo.getRole());
        // isAddBlack 0 and isGlobal 0 mark a plain mute. addToBlacklist passes a literal with the
        // same text as this property's first argument, but with isAddBlack 1 and no isGlobal.
        bundle.putInt("isAddBlack", 0);
        bundle.putInt("isGlobal", 0);

        showUrlFragment(activityRef.get().getSupportFragmentManager(), auditorForbiddenUrl.get(), bundle);

        dismiss();
    }

    public final void muteUserWithCheck() {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        muteFromCallback(UserManageDialog.this);
                    }
                }
            }, activityRef.get());
        } else {
            muteUser();
        }
    }

    /**
     * 恢复禁言
     */
    public final void unmuteUser() {
        AuditReport.reportUsrClickActionSheetManagement("removemute");

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userInfo.getUid());
        bundle.putString("nick", userInfo.getNick());
        bundle.putString("avatarUrl", userInfo.getAvatarUrl());
        bundle.putString("roomId", userInfo.getRoomId());
        bundle.putString("text", userInfo.getText());

        // Unlike muteUser, no mutedFromType is sent to the unmute page, and isAddBlack 0 separates
        // this request from removeFromBlacklist.
        bundle.putInt("role", userInfo.getRole());
        bundle.putInt("isAddBlack", 0);
        bundle.putInt("isGlobal", 0);
        showUrlFragment(activityRef.get().getSupportFragmentManager(), auditorUnforbiddenUrl.get(), bundle);

        dismiss();
    }

    public final void unmuteUserWithCheck() {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        unmuteFromCallback(UserManageDialog.this);
                    }
                }
            }, activityRef.get());
        } else {
            unmuteUser();
        }
    }

    public final void refreshButtons() {
        // Labels follow the stored flags: a muted user shows the unmute text and a blacklisted
        // user the remove-blacklist text, matching the branch onClick takes for the same flag.
        muteButton.setText(userInfo.isMuted() ? R.string.hyzs_manage_unmute : R.string.hyzs_manage_mute);
        blacklistButton.setText(userInfo.isBlacklisted() ? R.string.hyzs_manage_remove_blacklist : R.string.hyzs_manage_add_blacklist);
    }

    /**
     * 添加黑名单
     */
    public final void addToBlacklist() {
        AuditReport.reportUsrClickActionSheetManagement("addblacklist");

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userInfo.getUid());
        bundle.putString("nick", userInfo.getNick());
        bundle.putString("avatarUrl", userInfo.getAvatarUrl());
        bundle.putString("roomId", userInfo.getRoomId());
        bundle.putString("text", userInfo.getText());

        bundle.putInt("mutedFromType", userInfo.getMutedFromType());
        bundle.putInt("role", userInfo.getRole());
        // isAddBlack 1 separates a blacklist request from a mute. The query string is given as a
        // literal whose text repeats the first argument of auditorForbiddenUrl.
        bundle.putInt("isAddBlack", 1);
        showUrlFragment(activityRef.get().getSupportFragmentManager(),
                "?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleForbidden&rntitle=AuditorRole&rnbusi=live-BaseSDK",
                bundle);

        dismiss();
    }

    public final void addToBlacklistWithCheck() {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        addBlacklistFromCallback(UserManageDialog.this);
                    }
                }
            }, activityRef.get());
        } else {
            addToBlacklist();
        }
    }

    /**
     * 移除黑名单
     */
    public final void removeFromBlacklist() {
        AuditReport.reportUsrClickActionSheetManagement("removeblacklist");

        Bundle bundle = new Bundle();
        bundle.putLong("uid", userInfo.getUid());
        bundle.putString("nick", userInfo.getNick());
        bundle.putString("avatarUrl", userInfo.getAvatarUrl());
        bundle.putString("roomId", userInfo.getRoomId());
        bundle.putString("text", userInfo.getText());

        bundle.putInt("role", userInfo.getRole());
        // Mirrors unmuteUser but sends isAddBlack 1, and the unforbid query string is given as a
        // literal.
        bundle.putInt("isAddBlack", 1);
        showUrlFragment(activityRef.get().getSupportFragmentManager(),
                "?hyaction=newrn&rnmodule=kiwi-AuditorRole&rnentry=AuditorRoleUnForbidden&rntitle=AuditorRole&rnbusi=live-BaseSDK",
                bundle);

        dismiss();
    }

    public final void removeFromBlacklistWithCheck() {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);

        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTalnoToReact(new InterceptorCallback <Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        removeBlacklistFromCallback(UserManageDialog.this);
                    }
                }
            }, activityRef.get());
        } else {
            removeFromBlacklist();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Mute and blacklist clicks branch on the stored flags, so a user with muted true goes to
        // unmuteUserWithCheck. The flags are not refreshed after an action, because each action
        // dismisses the sheet.
        if (viewId == R.id.tv_warning) {
            warnUserWithCheck();
        } else if (viewId == R.id.tv_mute) {
            if (userInfo.isMuted()) {
                unmuteUserWithCheck();
            } else {
                muteUserWithCheck();
            }
        } else if (viewId == R.id.tv_blacklist) {
            if (userInfo.isBlacklisted()) {
                removeFromBlacklistWithCheck();
            } else {
                addToBlacklistWithCheck();
            }
        } else if (viewId == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last flag is true when the device reports no navigation bar.
        NavigationBarUtils.applyBarStyleWithFlags(getWindow(), true, true, true,
                !NavigationBarUtils.hasNavigationBar(getContext()));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public interface OnCallback {

        /**
         * Called at most once per showWithUserInfo call, from dismiss, and not at all if the
         * listener has been collected.
         */
        void onDismiss();
    }

    /**
     * Each of these static helpers forwards to one instance action, and the interceptor callbacks
     * in the *WithCheck methods call them.
     */
    public static void warnFromCallback(UserManageDialog userManageDialog) {
        userManageDialog.warnUser();
    }

    public static void muteFromCallback(UserManageDialog userManageDialog) {
        userManageDialog.muteUser();
    }

    public static void unmuteFromCallback(UserManageDialog userManageDialog) {
        userManageDialog.unmuteUser();
    }

    public static void addBlacklistFromCallback(UserManageDialog userManageDialog) {
        userManageDialog.addToBlacklist();
    }

    public static void removeBlacklistFromCallback(UserManageDialog userManageDialog) {
        userManageDialog.removeFromBlacklist();
    }

}
