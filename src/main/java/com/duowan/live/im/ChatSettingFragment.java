/*
 * Chat settings screen for one peer, named by the session id in its arguments, with one switch to
 * mute that session's messages and one to black-list the peer. The arguments decide which rows are
 * visible and how the switches start. Clicks, not checked-change events, start the server calls.
 * In each callback rescode -1 shows a toast and puts the switch back; any other code logs an
 * analytics event. Turning black-listing on asks for confirmation first, while turning it off
 * calls deleteBlack at once.
 */
package com.duowan.live.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.IRelationService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.report.Report;

@IAFragment(R.layout.fragment_chat_setting)
public class ChatSettingFragment extends ImBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = ChatSettingFragment.class.getSimpleName();

    public static final String KEY_IS_MSG_MUTE = "is_msg_mute";
    public static final String KEY_IS_BLACK_LIST = "is_black_list";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_SET_MSG_MUTE = "set_msg_mute";
    public static final String KEY_SET_BLACK_LIST = "set_black_list";

    ArkView<LinearLayout> mLlAddBlackList;
    ArkView<LinearLayout> mLlMessageMute;
    ArkView<Switch> mSwMessageMute;
    ArkView<Switch> mSwAddBlackList;
    private ArkView<CustomTitleBar> mCustomTitleBar;

    /**
     * These defaults apply only when there is no arguments bundle; with a bundle, a missing key
     * reads as true, so both rows show and both switches start checked.
     */
    private boolean mIsMsgMute = false;
    private boolean mIsBlackList = false;
    private boolean mSetBlackList = true;
    private boolean mSetMsgMute = true;
    /**
     * Peer id used both as the session id for muting and as the target of addBlack and
     * deleteBlack; 0 when the key is absent.
     */
    private long mSessionId;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            mSessionId = getArguments().getLong(KEY_SESSION_ID, 0L);
            mSetBlackList = getArguments().getBoolean(KEY_SET_BLACK_LIST,true);
            mSetMsgMute = getArguments().getBoolean(KEY_SET_MSG_MUTE,true);
            mIsMsgMute = getArguments().getBoolean(KEY_IS_MSG_MUTE,true);
            mIsBlackList = getArguments().getBoolean(KEY_IS_BLACK_LIST,true);
        }

        updateViews();
    }
    private void updateViews(){
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
            }

            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }
        });

        mLlAddBlackList.setVisibility(mSetBlackList ? View.VISIBLE : View.GONE);
        mLlMessageMute.setVisibility(mSetMsgMute ? View.VISIBLE : View.GONE);
        // The divider under the mute row follows the same flag as the row.
        findViewById(R.id.v_message_mute_divider).setVisibility(mSetMsgMute ? View.VISIBLE : View.GONE);

        // States are set before the click listeners exist. Because server calls start only on
        // click, setChecked here and in the callbacks never sends a request.
        mSwMessageMute.get().setChecked(mIsMsgMute);
        mSwAddBlackList.get().setChecked(mIsBlackList);
        mSwMessageMute.get().setOnClickListener(this);
        mSwAddBlackList.get().setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sw_message_mute:
                // The switch has already toggled by the time onClick runs, so isChecked is the new
                // state: checked sends 1 and unchecked sends 0.
                final int selectedType = mSwMessageMute.get().isChecked() ? 1 : 0;
                IMService.getModule().settingMsgSessionNotify(selectedType, mSessionId, new IImModel.MsgCallBack<Integer>() {
                    @Override
                    public void callBack(int rescode, Integer data) {
                        // Only -1 counts as failure; every other code is reported as success. On
                        // failure the switch is reverted.
                        if (rescode == -1) {
                            ArkToast.show(R.string.set_fail);
                            // Sets the opposite of what was requested: a failed 1 unchecks the
                            // switch and a failed 0 checks it again.
                            mSwMessageMute.get().setChecked(selectedType != 1);
                        } else {
                            Report.event("Click/NoticeCenter/Chat/More/Silent", "点击/消息中心/聊天详情/更多/消息免打扰",
                                    selectedType == 1 ? "开启免打扰" : "取消免打扰");
                        }
                    }
                });
                break;
            case R.id.sw_add_black_list:
                // Checked here means the user has just turned black-listing on.
                if (mSwAddBlackList.get().isChecked()) {
                    // When the activity is missing or finishing, no dialog shows, no request is
                    // sent and the switch stays checked.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new LiveAlert.Builder(getActivity())
                                .message("拉黑后，你将不再收到对方的私信。")
                                .positive(R.string.confirm).negative(R.string.cancel)
                                .onClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any button value other than positive unchecks the switch
                                        // and sends no request.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            setBlackList(true);
                                        } else {
                                            mSwAddBlackList.get().setChecked(false);
                                        }
                                    }
                                })
                                .show();
                    }
                } else {
                    // Unchecking removes the peer from the black list at once, with no
                    // confirmation.
                    setBlackList(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * true calls addBlack and false calls deleteBlack. On rescode -1 the switch returns to its
     * earlier state: unchecked after a failed add, checked after a failed delete.
     */
    private void setBlackList(boolean addBlackList) {
        if (addBlackList) {
            IRelationService.getModule().addBlack(mSessionId, new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int rescode, Integer data) {
                    if (rescode == -1) {
                        ArkToast.show(R.string.set_fail);
                        mSwAddBlackList.get().setChecked(false);
                    } else {
                        Report.event("Click/NoticeCenter/Chat/More/Defriend", "点击/消息中心/聊天详情/更多/加入黑名单", "拉黑");
                    }
                }
            });
        } else {
            IRelationService.getModule().deleteBlack(mSessionId, new IImModel.MsgCallBack<Integer>() {
                @Override
                public void callBack(int rescode, Integer data) {
                    if (rescode == -1) {
                        ArkToast.show(R.string.set_fail);
                        mSwAddBlackList.get().setChecked(true);
                    } else {
                        Report.event("Click/NoticeCenter/Chat/More/Defriend", "点击/消息中心/聊天详情/更多/加入黑名单", "取消拉黑");
                    }
                }
            });
        }
    }
}
