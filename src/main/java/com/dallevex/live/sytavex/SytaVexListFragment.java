/*
 * Shows a bottom dialog for managing join requests, built on a ViewFlipper with the request list
 * on page 0 and settings on page 1. The settings checkbox chooses whether requests need manual
 * approval (mNeedReq true) or are automatic. Toggling it only posts an IntValue event. The new
 * mode is committed, saved per uid in PresenterPrefs and reflected on screen once
 * onMgguSetPresenterExtCallBack reports the result. Accepting or rejecting a listed user posts an
 * IdText or Uid event over ArkUtils. Incoming list and setting events all funnel through
 * updateReqList, which keeps mList and picks which panel is visible. mShown tracks show and hide
 * so the dialog is not shown twice.
 */
package com.dallevex.live.sytavex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.MGGUUserInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.dallevex.live.sytavex.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.sytavex.adapter.SytaVexListAdapter;
import com.dallevex.live.sytavex.event.ServiceCallback;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import java.util.List;
import java.util.Locale;

import app.mgg.data.Duration;
import app.mgg.data.IdText;
import app.mgg.data.IntFlag;
import app.mgg.data.IntValue;
import app.mgg.data.RetInfoCount;
import app.mgg.data.RoomId;
import app.mgg.data.Timestamp;
import app.mgg.data.Uid;
import app.mgg.data.UserListHolder;
import parse.NumberParser;
import prefs.PresenterPrefs;
import app.report4.ReportUtils2;

public class SytaVexListFragment extends BaseSupportDialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SytaVexListAdapter.OnSytaVexClick {

    /**
     * Used for lookup in getInstance and for logging. show() registers the fragment under the same
     * literal string.
     */
    private static final String TAG = "SytaVexListFragment";

    private Button mBtReqJoin;
    private EditText mEtUidInpute;
    private CheckBox mCbNeedReq;
    private RecyclerView mRyView;
    private View mAutoTips;
    private View mEmpty;
    private ViewFlipper mVfMain;

    private SytaVexListAdapter mAdapter;

    private View mLlReqTest;

    /**
     * Set before showing and cleared on hide or dismiss. Together with isAdded it blocks a second
     * show.
     */
    private boolean mShown = false;
    /**
     * True lists requests for manual approval; false is automatic mode, where only the auto tips
     * are shown. It defaults to true until onViewCreated reads the saved preference.
     */
    private boolean mNeedReq = true;
    /**
     * The list most recently received. It is null until the first list arrives and is kept across
     * view recreation.
     */
    private List<MGGUUserInfo> mList;

    public static SytaVexListFragment getInstance(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        SytaVexListFragment sytaVexListFragment;
        // A fragment of another type under the same tag is not reused. A new instance is returned
        // instead.
        if(fragment instanceof SytaVexListFragment) {
            sytaVexListFragment = (SytaVexListFragment) fragment;
        }else {
            sytaVexListFragment = new SytaVexListFragment();
        }
        return sytaVexListFragment;
    }
    private void initReqTest(View view) {
        mEtUidInpute = view.findViewById(R.id.et_uid_inpute);
        mBtReqJoin = view.findViewById(R.id.bt_req_join);
        mLlReqTest = view.findViewById(R.id.ll_req_test);
        // The test panel is shown only when ArkValue.gIsSnapshot is set. INVISIBLE keeps its space
        // in the layout.
        mLlReqTest.setVisibility(ArkValue.gIsSnapshot ? View.VISIBLE : View.INVISIBLE);
        mBtReqJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtUidInpute == null) {
                    return;
                }
                String uid = mEtUidInpute.getText().toString();
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        // Input such as "12,34" posts RoomId(12) and then RoomId(34). 0 is the
                        // fallback value passed to NumberParser for each piece, and any exception
                        // shows a format-error toast.
                        String[] strings = uid.split(",");
                        for (String string : strings) {
                            long lUid = NumberParser.parseLong(string, 0L);
                            ArkUtils.send(new RoomId(lUid));
                        }
                    } catch (Exception e) {
                        L.error(TAG, e);
                        ArkToast.show("输入格式有误");
                    }
                }
            }
        });
    }

    @Override
    public void onAccept(MGGUUserInfo userInfo, int index) {
        if (userInfo != null) {
            // Accepting is immediate, with no confirmation step. The report uses the 1-based
            // position and the seconds since the user's last heartbeat. For example, index 0 with
            // a heartbeat 100 s ago gives "order：1；time：100".
            ArkUtils.send(new IdText(userInfo.lUid, userInfo.sNickName));
            ReportUtils2.reportEventWithValues("sy/click/live/sytavex/reqlist/accept", "手游/点击/直播间/开黑/申请列表/接收",
                    String.format(Locale.CHINA, "order：%d；time：%d", index + 1, System.currentTimeMillis() / 1000 - userInfo.lLastHeartbeat));
        }
    }

    @Override
    public void onReject(final MGGUUserInfo userInfo, int index) {
        // Rejecting asks for confirmation, and only the positive button posts the Uid event. The
        // report below is sent as soon as the alert is shown, whatever the user then picks.
        new LiveAlert.Builder(getActivity())
                .setMessage(R.string.hyzs_team_audio_req_list_item_reject_tips)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            if (userInfo != null) {
                                ArkUtils.send(new Uid(userInfo.lUid));
                            }
                        }
                    }
                })
                .show();
        ReportUtils2.reportEventWithValues("sy/click/live/sytavex/reqlist/reject", "手游/点击/直播间/开黑/申请列表/拒绝",
                String.format(Locale.CHINA, "order：%d；time：%d", index + 1, System.currentTimeMillis() / 1000 - userInfo.lLastHeartbeat));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the live dialog theme.
        setStyle(0, R.style.Widget_Live_Dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVfMain = view.findViewById(R.id.vf_main);
        // These animations play whenever the flipper switches between the list page and the
        // settings page.
        mVfMain.setInAnimation(view.getContext(), R.anim.hyzs_bottom_in);
        mVfMain.setOutAnimation(view.getContext(), R.anim.hyzs_bottom_out);
        mCbNeedReq = view.findViewById(R.id.cb_need_req);
        mRyView = view.findViewById(R.id.rv_req_list);
        mAutoTips = view.findViewById(R.id.rl_auto_tips);
        mEmpty = view.findViewById(R.id.rl_empty);

        // Tapping the flipper background hides the dialog. ly_req_list_root and ll_setting get
        // listeners that onClick does not handle, so taps on them are consumed instead of closing
        // the dialog.
        mVfMain.setOnClickListener(this);
        view.findViewById(R.id.ly_req_list_root).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.iv_setting_back).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        mCbNeedReq.setOnCheckedChangeListener(this);
        // The listener is attached first, but setting the box to mNeedReq makes the value passed
        // to onCheckedChanged equal to mNeedReq, so no IntValue is posted.
        mCbNeedReq.setChecked(mNeedReq);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRyView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRyView.setLayoutManager(layoutManager);
        // The adapter outlives the view and is created only once, with this fragment receiving
        // accept and reject clicks.
        if (null == mAdapter) {
            mAdapter = new SytaVexListAdapter();
            mAdapter.setListener(this);
        }
        mRyView.setAdapter(mAdapter);

        // The saved per-uid preference replaces mNeedReq, and then the cached mList is redrawn
        // under that mode.
        mNeedReq = PresenterPrefs.isNeedToApply(LoginApi.getUid());
        updateReqList();
        if (mVfMain != null) {
            // The dialog always opens on the request list page, not on settings.
            mVfMain.setDisplayedChild(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_team_audio_fragment_list, container, false);
    }

    @Override
    public void dismiss() {
        // Allows dismissal after the host has saved its state, for example when called from
        // onPause, and always clears mShown.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    public void hide() {
        // Does nothing unless the fragment is added and marked as shown.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        dismiss();
    }

    public void show(FragmentManager manager) {
        // Shows the dialog only when it is neither added nor already flagged as shown. The flag is
        // set first so a second call made right away is ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, "SytaVexListFragment");
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_setting_back) {
            if (mVfMain != null) {
                mVfMain.setDisplayedChild(0);
            }
        } else if (viewId == R.id.vf_main) {
            hide();
        } else if (viewId == R.id.iv_setting) {
            if (mVfMain != null) {
                mVfMain.setDisplayedChild(1);
            }
            ReportUtils2.reportEventWithValue("sy/click/live/sytavex/reqlist/setting", "手游/点击/直播间/开黑/申请列表/设置");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window fill the screen, anchor it to the bottom and paint the backdrop
        // with the translucent color resource.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.hyzs_color_161628_60);
        }
        long myUid = LoginApi.getUid();
        // Each start posts Timestamp and Duration events carrying the logged-in uid.
        ArkUtils.send(new Timestamp(myUid));
        ArkUtils.send(new Duration(myUid));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Replaces the window animation style on the window's current attributes object.
            params.windowAnimations = R.style.hyzs_anim_null_inout;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only posts when the user's choice differs from the committed mNeedReq, sending 1 for
        // manual approval and 0 for automatic. mNeedReq itself changes only when the result
        // callback arrives.
        if (mNeedReq != b) {
            ArkUtils.send(new IntValue(b ? 1 : 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes the dialog unless it is hidden, so it never survives in the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    @IASlot(executorID = 1)
    public void onMgguSetPresenterExtCallBack(RetInfoCount retInfoCount) {
        // Results that arrive while the fragment is hidden or detached are logged and dropped.
        if (isHidden() || isDetached()) {
            L.error(TAG, "onMgguSetPresenterExtCallBack:is finsh...");
            return;
        }
        if (retInfoCount.flag) {
            L.info(TAG, "onMgguSetPresenterExtCallBack:mSuccess...");
            // A count of 1 means manual approval, and any other count means automatic. mNeedReq is
            // updated before the checkbox, so the onCheckedChanged triggered by setChecked sees
            // equal values and posts nothing.
            if (retInfoCount.count == 1) {
                mNeedReq = true;
            } else {
                mNeedReq = false;
            }
            PresenterPrefs.setNeedToApply(LoginApi.getUid(), mNeedReq);
            mCbNeedReq.setChecked(retInfoCount.count == 1);
            updateReqList();
        } else {
            L.info(TAG, "onMgguSetPresenterExtCallBack:fail...");
            // On failure the server's description is shown if present, otherwise a fixed error
            // string. The checkbox then reverts to the unchanged mNeedReq.
            if (retInfoCount.info != null && !TextUtils.isEmpty(retInfoCount.info.des)) {
                ToastUtil.showToastShort(retInfoCount.info.des);
            } else {
                ToastUtil.showResToastShort(R.string.hyzs_team_audio_req_list_setting_fail);
            }
            mCbNeedReq.setChecked(mNeedReq);
        }
    }

    @IASlot(executorID = 1)
    public void onMGGUSUpRequestListNotice(ServiceCallback.UpRequestListEvent event) {
        if (isHidden() || isDetached()) {
            return;
        }
        // A pushed list update replaces mList and refreshes the panels.
        updateReqList(event.users);
    }

    @IASlot(executorID = 1)
    public void onMgguGetPresenterExtCallBack(IntFlag intFlag) {
        if (isHidden() || isDetached()) {
            return;
        }
        if (intFlag.flag) {
            // A number of 1 means manual approval, and any other number means automatic. Nothing
            // changes when the flag is false.
            mNeedReq = intFlag.number == 1;
            if (mCbNeedReq != null) {
                mCbNeedReq.setChecked(mNeedReq);
            }
            updateReqList();
        }
    }

    @IASlot(executorID = 1)
    public void onMgguGetRequestJoinListCallBack(UserListHolder userListHolder) {
        if (isHidden() || isDetached()) {
            return;
        }
        // The list is applied only on success. A failed response leaves the current list on
        // screen.
        if (userListHolder.flag) {
            L.debug(TAG, "onMgguGetRequestJoinListCallBack lsit :" + userListHolder);
            updateReqList(userListHolder.users);
        }
    }

    /**
     * Only stores the value without touching the views. The saved preference overwrites it when
     * onViewCreated runs.
     */
    public void setNeedReq(boolean needReq) {
        mNeedReq = needReq;
    }

    /**
     * Can be called before the view exists. The list is kept in mList and drawn once onViewCreated
     * calls updateReqList.
     */
    public void setList(List<MGGUUserInfo> list) {
        updateReqList(list);
    }

    private void updateReqList() {
        // The adapter gets mList even in automatic mode, where the list stays hidden.
        if (mAdapter != null) {
            mAdapter.setDatas(mList);
        }
        // Before the views exist, only the data is updated and panel visibility is left alone.
        if (mAutoTips == null || mRyView == null || mEmpty == null) {
            return;
        }
        // Automatic mode shows only the tips. Manual mode shows the empty panel for a null or
        // empty list, and the list otherwise.
        if (!mNeedReq) {//自动
            mAutoTips.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mRyView.setVisibility(View.GONE);
        } else {
            mAutoTips.setVisibility(View.GONE);
            if (mList == null || mList.size() == 0) {
                mEmpty.setVisibility(View.VISIBLE);
                mRyView.setVisibility(View.GONE);
            } else {
                mEmpty.setVisibility(View.GONE);
                mRyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateReqList(List<MGGUUserInfo> list) {
        // Stores the given list reference as is, then redraws through updateReqList().
        mList = list;
        updateReqList();
    }
}
