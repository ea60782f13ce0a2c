/*
 * Bottom-sheet dialog for dispatching accompany orders. Once its view exists, it shows a spinner
 * and sends two requests: one for the room's current dispatch state and one for the form options.
 * Each answer arrives on an ArkUtils slot, sets its done flag and calls handAccompanyOrder. That
 * method acts only after both answers are in, then shows the detail container for a running order
 * or the form container for a new one. Further slots react to start and stop results, to a server
 * stop notice and to a dismiss signal from the form, and mShown gates several of them.
 */
package com.duowan.live.live.living.voicechat.playaccompany;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.voicechat.AccompanyCallback;
import com.duowan.live.one.module.live.voicechat.AccompanyInterface;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.force.log.L;
import com.yy.hymedia.utils.FP;

public class VoiceChatPlayAccompanyDialogFragment extends BaseDialogFragment {

    /**
     * getInstance uses this tag to find an existing instance, and show uses it when adding the
     * fragment.
     */
    public static final String TAG = "VoiceChatPlayAccompanyDialogFragment";

    /**
     * Set in show and cleared in hide and dismiss; show refuses to add the fragment again while it
     * is true.
     */
    private boolean mShown;

    private VoiceChatPlayAccompanyDetailViewContainer detailViewContainer;

    private VoiceChatPlayAccompanyFormViewContainer formViewContainer;

    private AccompanyOrderOptionRsp accompanyOrderOptionRsp;

    /**
     * handAccompanyOrder picks a view only once both flags are true, whichever answer arrives
     * first.
     */
    private boolean loadOrderOptionDone = false;
    private boolean loadDispatchOrderDone = false;

    /**
     * Success flag of the dispatch state answer; a failure leads to the error toast unless the
     * notice already describes a running order.
     */
    private boolean loadDispatchSuccess = false;

    private View mProgressView;
    private AccompanyRoomDispatchOrderNotice accompanyRoomDispatchOrderNotice;
    public static VoiceChatPlayAccompanyDialogFragment getInstance(FragmentManager fragmentManager) {
        // Reuses an instance already held by the manager under TAG; otherwise makes a new one that
        // is not yet added.
        VoiceChatPlayAccompanyDialogFragment f = (VoiceChatPlayAccompanyDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new VoiceChatPlayAccompanyDialogFragment();
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.voice_chat_play_accompany_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Containers and spinner must exist before the requests below are sent, because their
        // answers call handAccompanyOrder, which uses them.
        initViews();

        //检查是否有新单
        AccompanyInterface.GetAccompanyDispatchOrderStatRequest request = new AccompanyInterface.GetAccompanyDispatchOrderStatRequest();
        ArkUtils.send(request);

        AccompanyInterface.GetAccompanyOrderOptionReq optionReq = new AccompanyInterface.GetAccompanyOrderOptionReq();
        ArkUtils.send(optionReq);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is full width, 370 dp high and pinned to the bottom. The keyboard starts
        // hidden and resizes the window when it opens, and a transparent drawable replaces the
        // theme's window background.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 370));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void show(FragmentManager fragmentManager) {
        // Both isAdded and mShown are checked, because the fragment transaction runs later; a
        // second quick call, made before the fragment is added, must not add it twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        // hide goes through dismiss, which also clears mShown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the view still has a window token;
        // dismissAllowingStateLoss lets this run from callbacks that arrive after the activity has
        // saved its state.
        hideKeyboard();
        super.dismissAllowingStateLoss();
        mShown = false;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isShow() {
        return mShown;
    }

    private void initViews() {
        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        detailViewContainer = (VoiceChatPlayAccompanyDetailViewContainer)findViewById(R.id.layout_detail);
        formViewContainer = (VoiceChatPlayAccompanyFormViewContainer)findViewById(R.id.layout_form);
        showProcess();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back-press or outside-touch cancellation goes through Dialog.cancel rather than this
        // fragment's dismiss, so the keyboard is hidden here as well.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void cancel() {
                hideKeyboard();
                super.cancel();
            }
        };
    }

    private void showProcess() {
        // Spins the progress image around its centre, one full turn per 1000 ms at constant speed,
        // repeating until stopProcess clears it.
        RotateAnimation roa = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roa.setDuration(1000);
        roa.setInterpolator(new LinearInterpolator());
        roa.setRepeatCount(Animation.INFINITE);
        roa.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(roa);
        mProgressView.setVisibility(View.VISIBLE);
        roa.start();
    }

    private void stopProcess() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    public void hideKeyboard() {
        // If there is no input service, no view or no window token, nothing is hidden.
        final InputMethodManager inputMan = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMan != null) {
            View v = getView();
            if (v != null) {
                IBinder token = getView().getWindowToken();
                if (token != null) {
                    inputMan.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        }
    }

    private void handAccompanyOrder() {
        // Called after each of the two answers, but does nothing until both flags are set, so the
        // spinner stays until the slower answer arrives.
        if (loadDispatchOrderDone && loadOrderOptionDone) {
            stopProcess();

            // An order counts as running when the notice exists, iStop is 0 and iVersion is above
            // 0; e.g. iStop 0 with iVersion 0 goes to the form path.
            if (accompanyRoomDispatchOrderNotice != null && accompanyRoomDispatchOrderNotice.iStop == 0 &&
                accompanyRoomDispatchOrderNotice.iVersion > 0) {
                //详情
                detailViewContainer.setOrderNotice(accompanyRoomDispatchOrderNotice);
                detailViewContainer.setVisibility(View.VISIBLE);

            } else {
                //填写表单
                if (!loadDispatchSuccess || accompanyOrderOptionRsp == null) {
                    ArkToast.show(getResources().getString(R.string.play_accompany_network_error));
                    dismiss();
                } else {
                    formViewContainer.setOrderOptionRsp(accompanyOrderOptionRsp);
                    formViewContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //region 停止派单
    @IASlot(executorID = 1)
    public void OnAccompanyDispatchOrderStatNotity(YYServiceCallback.OnAccompanyDispatchOrderStatNotify data) {
        // Only a stop notice with iStop 1 and iVersion above 0 acts. While the form is visible it
        // is just logged so the user's input is kept. Otherwise the server message, or a default
        // text when empty, is shown and the dialog closes.
        if (isShow()) {
            if (data.notice.iStop == 1 && data.notice.iVersion > 0) {
                if (formViewContainer.getVisibility() == View.VISIBLE) {
                    L.info(TAG, "OnAccompanyDispatchOrderStatNotify order is stop but now form is doing now");
                } else {
                    String message = data.notice.sMesasage;
                    if (FP.empty(data.notice.sMesasage)) {
                        message = getString(R.string.play_accompany_stop_invitation);
                    }
                    ArkToast.show(message);
                    dismiss();
                }
            }
        }
    }
    //endregion

    //region 加载表单数据
    @IASlot(executorID = 1)
    public void onAccompanyOrderOptionCallBack(AccompanyCallback.OnAccompanyOrderOption data) {
        if (isShow()) {
            // Stored only while the dialog is shown; an answer after dismissal leaves the flag
            // unset and handAccompanyOrder waiting.
            accompanyOrderOptionRsp = data.rsp;
            loadOrderOptionDone = true;
            handAccompanyOrder();
        }
    }
    //endregion

    //region 获取派单状态
    @IASlot(executorID = 1)
    public void onAccompanyDispatchOrderStat(AccompanyCallback.OnAccompanyDispatchOrderStat data) {
        // Only the first dispatch-state answer is kept and later ones are ignored; unlike the
        // option slot, this one does not check isShow.
        if (!loadDispatchOrderDone) {
            accompanyRoomDispatchOrderNotice = data.notice;
            loadDispatchOrderDone = true;
            loadDispatchSuccess = data.success;
            handAccompanyOrder();
        }
    }
    //endregion

    //region 开始派单

    @IASlot(executorID = 1)
    public void onStartInvitationCallback(AccompanyCallback.OnStartOrderInvitation data) {
        // On success the message, or a default text, is shown and the dialog closes; on failure
        // only the toast is shown and the dialog stays open for another try.
        if (data.success) {
            String msg;
            if (FP.empty(data.message)) {
                msg = getString(R.string.play_accompany_start_invitation_success);
            } else {
                msg = data.message;
            }
            ArkToast.show(msg);
            dismiss();
        } else {
            String errorMsg;
            if (FP.empty(data.message)) {
                errorMsg = getString(R.string.play_accompany_start_invitation_network_error);
            } else {
                errorMsg = data.message;
            }
            ArkToast.show(errorMsg);
        }
    }
    //endregion

    //region 停止派单
    @IASlot(executorID = 1)
    public void onStopInvitataionCallback(AccompanyCallback.OnStopOrderInvitation data) {
        // Follows the same pattern as the start result; the detail container receives this event
        // too and re-enables its stop button.
        if (data.success) {
            String message;
            if (FP.empty(data.message)) {
                message = getString(R.string.play_accompany_stop_invitation_network_success);
            } else {
                message = data.message;
            }
            ArkToast.show(message);
            dismiss();
        } else {
            String errorMsg;
            if (FP.empty(data.message)) {
                errorMsg = getString(R.string.play_accompany_stop_invitation_network_error);
            } else {
                errorMsg = data.message;
            }
            ArkToast.show(errorMsg);
        }
    }
    //endregion

    @IASlot(executorID = 1)
    public void onDismissSlot(VoiceChatPlayAccompanyFormViewContainer.VoiceChatAccompanyDialogDismissSignal signal) {
        // The form container raises this signal; it closes the dialog only while the dialog is
        // shown.
        if (isShow()) {
            dismiss();
        }
    }
}
