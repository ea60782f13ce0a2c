/*
 * Settings screen for one message session passed in the arguments under KEY_MSG_SESSION; it
 * toggles notification mute, adds or removes the peer from the black list and opens reporting.
 * onViewCreated reads the session and closes the screen when it is missing; otherwise updateViews
 * sets switch states and row visibility from the session and routes clicks to onClick. Each switch
 * click sends a request through IMService or IRelationService, whose callbacks show a toast for
 * code -1 or report the event otherwise. Adding to the black list goes through a confirmation
 * dialog, removing does not.
 */
package com.hy.component.im.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.api.IRelation;
import com.hy.component.im.module.IMService;
import com.hy.component.im.module.IRelationService;

import app.report4.ReportUtils2;

public class ChatSettingFragment extends ImBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "ChatSettingFragment";

    /**
     * Argument key for the IImModel.MsgSession parcelable; the fragment dismisses itself if it is
     * absent.
     */
    public static final String KEY_MSG_SESSION = "msg_session";

    private ArkView<CustomTitleBar> mCustomTitleBar;
    ArkView<LinearLayout> mLlMessageMute;
    ArkView<Switch> mSwMessageMute;
    ArkView<Switch> mSwAddBlackList;
    ArkView<LinearLayout> mLlAddBlackList;
    ArkView<LinearLayout> mLlReport;

    /**
     * Set only in onViewCreated; updateViews and the click listeners are installed only after the
     * null check there, so later uses see a non-null session.
     */
    IImModel.MsgSession mMsgSession;
    @Override
    public int getLayoutId() {
        return R.layout.hyzs_fragment_chat_setting;
    }
    /**
     * true calls addBlack and false calls deleteBlack for the session id; -1 shows a toast, and
     * any other code reports the click with the value for the chosen direction.
     */
    private void setBlackList(final boolean isBlack) {
        if (isBlack) {
            IRelationService.getModule().addBlack(mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int retCode, Integer response) {
                    if (retCode == -1) {
                        ArkToast.show(R.string.hyzs_set_fail);
                    } else {
                        ReportUtils2.reportEventWithValues("Click/HuyaLetterSession/Setting/Blacklist","点击/私信会话界面/设置/拉黑", "拉黑");
                    }
                }
            });
        } else {
            IRelationService.getModule().deleteBlack(mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int retCode, Integer response) {
                    if (retCode == -1) {
                        ArkToast.show(R.string.hyzs_set_fail);
                    } else {
                        ReportUtils2.reportEventWithValues("Click/HuyaLetterSession/Setting/Blacklist","点击/私信会话界面/设置/拉黑", "取消拉黑");
                    }
                }
            });
        }

    }

    private void updateViews() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickRightMenu() {

            }
        });

        boolean isMessageMute = mMsgSession.getNotifySwitch() == 1;
        // Session types 1 and 4 count as coming from an anchor; for these the black-list and
        // report rows are hidden, while the mute row is always shown.
        boolean isFromAnchor = mMsgSession.getSessionType() == 1
                || mMsgSession.getSessionType() == 4;

        mLlAddBlackList.setVisibility(isFromAnchor == false ? View.VISIBLE : View.GONE);

        mLlMessageMute.setVisibility(View.VISIBLE);
        // The divider under the mute row is visible only while the notify switch is 1.
        findViewById(R.id.v_message_mute_divider).setVisibility(isMessageMute ? View.VISIBLE : View.GONE);

        mLlReport.get().setVisibility(isFromAnchor == false ? View.VISIBLE : View.GONE);


        mSwMessageMute.get().setChecked(mMsgSession.getNotifySwitch() == 1);
        // Requests are driven by click listeners, not check-change listeners, so these setChecked
        // calls send nothing.
        mSwAddBlackList.get().setChecked(IRelation.RelationType.isBlack(mMsgSession.getUserRelation()));


        // 设置监听
        mSwMessageMute.get().setOnClickListener(this);
        // Because only clicks are listened to, a programmatic setChecked, such as resetting the
        // switch after a cancelled dialog, sends no request.
        mSwAddBlackList.get().setOnClickListener(this);

        mLlReport.get().setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (null != getArguments()) {
            mMsgSession = getArguments().getParcelable(KEY_MSG_SESSION);
        }

        // The view event is reported before the session check, so it is sent even when the
        // fragment closes right away.
        ReportUtils2.reportEventWithValue("Click/HuyaLetterSession/Setting", "点击/私信会话界面/设置\t");

        if (mMsgSession == null) {
            dismiss();
            return;
        }

        updateViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_message_mute) {
            // By the time the click arrives the switch has already flipped, so isChecked is the
            // new state: checked sends 1, unchecked sends 0.
            final int notifySwitch = mSwMessageMute.get().isChecked() ? 1 : 0;
            IMService.getModule().settingMsgSessionNotify(notifySwitch, mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int retCode, Integer response) {
                    if (retCode == -1) {
                        ArkToast.show(R.string.hyzs_set_fail);
                        return;
                    }
                    ReportUtils2.reportEventWithValues("Click/HuyaLetterSession/Setting/DonotdisturbSwitch", "点击/私信会话界面/设置/消息免打扰开关", notifySwitch == 1 ? "开启免打扰" : "取消免打扰");
                }
            });
        } else if (id == R.id.sw_add_black_list) {
            // Checked means the user just turned blacking on; the confirmation dialog decides
            // whether the request is sent.
            if (mSwAddBlackList.get().isChecked()) {
                // With no live activity no dialog can be shown, so the click returns and the
                // switch stays checked.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                new LiveAlert.Builder(getActivity())
                        .setMessage("拉黑后，你将不再收到对方的私信。")
                        .setPositiveButton(R.string.hyzs_confirm)
                        .setNegativeButton(R.string.hyzs_cancel)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    setBlackList(true);
                                } else {
                                    // Any button other than positive resets the switch; since only
                                    // clicks are listened to, this does not call setBlackList.
                                    mSwAddBlackList.get().setChecked(false);
                                }
                            }
                        }).show();
            } else {
                setBlackList(false);
            }
        } else if (id == R.id.ll_report) {
            // The report screen opens on the child fragment manager; without one the click is
            // ignored.
            FragmentManager fragmentManager = getChildSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            IMNavigation.imSelectReport(fragmentManager, mMsgSession);
        }
    }


}
