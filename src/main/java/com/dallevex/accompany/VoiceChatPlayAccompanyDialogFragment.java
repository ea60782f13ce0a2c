/*
 * Shows a bottom-sheet dialog for voice-chat play-accompany orders. A spinner stays up until two
 * async loads, the dispatch order state and the order options, have both reported.
 * handAccompanyOrder then shows the detail container for a running order or the form container for
 * a new one, or it toasts an error and closes. While started, the fragment receives push 1060001,
 * decodes it into a notice and posts it as a DispatchOrderHolder. The holder slot dismisses the
 * dialog when the order stops, unless the form is on screen. mShown tracks show and dismiss so
 * repeated calls do nothing.
 */
package com.dallevex.accompany;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.accompany.dispatch.DispatchOrderHolder;
import app.accompany.dispatch.DispatchOrderInfo;
import app.accompany.dispatch.NameFlagPair;

import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

public class VoiceChatPlayAccompanyDialogFragment extends BaseSupportDialogFragment implements
        IPushWatcher,
        VoiceChatPlayAccompanyDetailViewContainer.IAccompanyListener,
        VoiceChatPlayAccompanyFormViewContainer.IAccompanyListener {
    public static final String TAG = "VoiceChatPlayAccompanyDialogFragment";

    private VoiceChatPlayAccompanyDetailViewContainer detailViewContainer;
    private VoiceChatPlayAccompanyFormViewContainer formViewContainer;
    private View mProgressView;

    /**
     * Returns the fragment already attached under TAG when there is one, so show and hide act on
     * the visible instance rather than on a fresh copy.
     */
    public static VoiceChatPlayAccompanyDialogFragment getInstance(FragmentManager fm) {
        VoiceChatPlayAccompanyDialogFragment fragment = (VoiceChatPlayAccompanyDialogFragment) fm
                .findFragmentByTag(TAG);
        return fragment != null ? fragment : new VoiceChatPlayAccompanyDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // cancel is overridden so back-press or outside-touch cancels also hide the soft keyboard
        // first.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void cancel() {
                hideKeyboard();
                super.cancel();
            }
        };
    }


    @Override
    public void onStart() {
        super.onStart();

        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            // The same push id must be used here, in unregisterWatcher and in the onCastPush
            // switch, or notices are not received or not routed.
            service.registerWatcher(this, 1060001);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
        // Sets the slide-from-bottom window animation on the dialog's window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = windowAnimations;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window full-width with a fixed height of 370dp converted to pixels, and
            // pins it to the bottom of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 370f));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Keeps the keyboard hidden on entry and resizes the window when the keyboard does
            // open, so form fields stay visible.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_voice_chat_play_accompany_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the loads are subscribed, because handAccompanyOrder uses the
        // containers and the progress view it sets up.
        initViews();

        // The subscription is bound to this fragment's lifecycle through RxLife. Either callback
        // marks the dispatch load as done, so the dialog never waits forever on this request.
        AccompanyModule.onGetAccompanyDispatchOrderStat()
                .compose(SchedulerTransformers.ioObserveTransformer())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<AccompanyDispatchOrderStatRsp>() {
                    @Override
                    public void onNext(AccompanyDispatchOrderStatRsp accompanyDispatchOrderStatRsp) {
                        L.info(TAG, "[getAccompanyDispatchOrderStat][response][" + accompanyDispatchOrderStatRsp.toString() + "]");
                        // A notice for a different user counts as no order of our own. A
                        // successful response whose lPid is not the current uid therefore passes
                        // null with success true, which leads to the form.
                        if (accompanyDispatchOrderStatRsp.tNotice.lPid == LoginApi.getUid()) {
                            OnAccompanyDispatchOrderStatNotity(accompanyDispatchOrderStatRsp.tNotice,
                                    true, "");
                        } else {
                            OnAccompanyDispatchOrderStatNotity(null,
                                    true, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "[getAccompanyDispatchOrderStat][onError][" + e.toString() + "]");
                        // A failed load passes success false. Unless an active notice arrives some
                        // other way, handAccompanyOrder then shows the network error and
                        // dismisses.
                        OnAccompanyDispatchOrderStatNotity(null, false, "");
                    }
                });

        AccompanyModule.onGetAccompanyOrderOption()
                .compose(SchedulerTransformers.ioObserveTransformer())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new EmptyObserver<AccompanyOrderOptionRsp>() {
                    @Override
                    public void onNext(AccompanyOrderOptionRsp accompanyOrderOptionRsp) {
                        onAccompanyOrderOptionCallBack(accompanyOrderOptionRsp);
                        L.info(TAG, "[getAccompanyOrderOption][response][" + accompanyOrderOptionRsp.toString() + "]");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the options are recorded as null, which still marks this load
                        // done, so the spinner can stop.
                        onAccompanyOrderOptionCallBack(null);
                        L.info(TAG, "[getAccompanyOrderOption][onError][" + e.toString() + "]");
                    }
                });
    }

    /**
     * Decides the dialog content once both loads have reported, and does nothing before that.
     * Example: iStop 0 with iVersion 3 opens the detail view. iStop 0 with iVersion 0, a
     * successful dispatch load and non-null options opens the form. Anything else toasts and
     * dismisses.
     */
    private void handAccompanyOrder() {
        if (!loadDispatchOrderDone || !loadOrderOptionDone) {
            return;
        }

        stopProcess();

        if (accompanyRoomDispatchOrderNotice != null
                && accompanyRoomDispatchOrderNotice.iStop == 0
                && accompanyRoomDispatchOrderNotice.iVersion > 0) {
            detailViewContainer.setOrderNotice(accompanyRoomDispatchOrderNotice);
            detailViewContainer.setVisibility(View.VISIBLE);
        } else if (loadDispatchSuccess && accompanyOrderOptionRsp != null) {
            formViewContainer.setOrderOptionRsp(accompanyOrderOptionRsp);
            formViewContainer.setVisibility(View.VISIBLE);
        } else {
            ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_network_error));
            dismiss();
        }
    }

    /**
     * Completion flags for the two loads. Both must be true before handAccompanyOrder acts.
     */
    private boolean loadOrderOptionDone = false;
    private boolean loadDispatchOrderDone = false;
    /**
     * Whether the dispatch-order load succeeded. It is needed to show the form when there is no
     * active notice.
     */
    private boolean loadDispatchSuccess = false;
    private AccompanyRoomDispatchOrderNotice accompanyRoomDispatchOrderNotice;
    private AccompanyOrderOptionRsp accompanyOrderOptionRsp;

    /**
     * Results that arrive while the dialog is not marked shown are dropped without setting the
     * done flag.
     */
    public void onAccompanyOrderOptionCallBack(AccompanyOrderOptionRsp rsp) {
        if (!isShow()) {
            return;
        }
        accompanyOrderOptionRsp = rsp;
        loadOrderOptionDone = true;
        handAccompanyOrder();
    }

    public void OnAccompanyDispatchOrderStatNotity(AccompanyRoomDispatchOrderNotice rsp,
                                                   boolean isDispatchOrder, String sMesasage) {
        // Only the first dispatch result is kept. Later calls from here or from
        // onAccompanyDispatchOrderStat are ignored, so the decision runs once for this source.
        if (loadDispatchOrderDone == true) {
            return;
        }
        accompanyRoomDispatchOrderNotice = rsp;
        loadDispatchOrderDone = true;
        loadDispatchSuccess = isDispatchOrder;
        handAccompanyOrder();
    }

    public void onStartInvitation(NameFlagPair nameFlagPair) {
        if (nameFlagPair == null) {
            return;
        }

        // On success the toast shows the server text, or a default message when it is empty, and
        // the dialog closes. On failure it stays open so the user can retry.
        if (nameFlagPair.enabled == true) {
            ArkToast.show(FP.isTextEmpty(nameFlagPair.name) ? getString(R.string.hyzs_play_accompany_start_invitation_success) : nameFlagPair.name);
            dismiss();
        } else {
            ArkToast.show(FP.isTextEmpty(nameFlagPair.name) ? getString(R.string.hyzs_play_accompany_start_invitation_network_error) : nameFlagPair.name);
        }
    }

    @Override
    public void onStartInvitationCallback(NameFlagPair nameFlagPair) {
        onStartInvitation(nameFlagPair);
    }

    @Override
    public void onStopInvitataion(String name, boolean flag) {
        onStopInvitataionCallback(name, flag);
    }

    /**
     * Mirrors onStartInvitation: a true flag toasts and closes, a false flag toasts the error and
     * keeps the dialog open.
     */
    public void onStopInvitataionCallback(String name, boolean flag) {
        if (flag == true) {
            ArkToast.show(FP.isTextEmpty(name) ? getString(R.string.hyzs_play_accompany_stop_invitation_network_success) : name);
            dismiss();
        } else {
            ArkToast.show(FP.isTextEmpty(name) ? getString(R.string.hyzs_play_accompany_stop_invitation_network_error) : name);
        }
    }

    /**
     * Closes the dialog when the form container posts its dismiss event, but only while it is
     * marked shown.
     */
    @IASlot(executorID = 1)
    public void onDismissSlot(VoiceChatPlayAccompanyFormViewContainer.DismissEvent event) {
        if (isShow()) {
            dismiss();
        }
    }

    /**
     * Receives pushed notices wrapped by onAccompanyRoomDispatchOrderNotify. A stop (iStop 1 with
     * iVersion above 0) closes the dialog with the server message or a default. While the form is
     * visible the stop is only logged, so the user's input is not lost.
     */
    @IASlot(executorID = 1)
    public void OnAccompanyDispatchOrderStatNotity(DispatchOrderHolder holder) {
        if (isShow()) {
            if (holder.notice.iStop == 1
                    && holder.notice.iVersion > 0) {
                if (formViewContainer.getVisibility() == View.VISIBLE) {
                    L.info(TAG, "OnAccompanyDispatchOrderStatNotify order is stop but now form is doing now");
                    return;
                } else {
                    ArkToast.show(FP.isTextEmpty(holder.notice.sMesasage) ? getString(R.string.hyzs_play_accompany_stop_invitation) : holder.notice.sMesasage);
                    dismiss();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onAccompanyDispatchOrderStat(DispatchOrderInfo info) {
        // Shares the first-result-wins guard with OnAccompanyDispatchOrderStatNotity, so only one
        // of the two sources fills the dispatch state.
        if (loadDispatchOrderDone == true) {
            return;
        }

        accompanyRoomDispatchOrderNotice = info.notice;
        loadDispatchOrderDone = true;
        loadDispatchSuccess = info.accepted;
        handAccompanyOrder();
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * The mShown and isAdded check stops a second show from adding the fragment twice under TAG.
     */
    public void show(FragmentManager manager) {
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        // Uses the state-loss-tolerant dismiss so closing also works after the host's state is
        // saved. mShown is cleared afterwards so show can be called again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    private boolean mShown;

    /**
     * Does nothing unless the dialog is both attached and marked shown.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    private void initViews() {
        mProgressView = findViewById(R.id.progress_img);
        // Clears any leftover animation before showProcess attaches a new one.
        mProgressView.clearAnimation();

        detailViewContainer = (VoiceChatPlayAccompanyDetailViewContainer)
                findViewById(R.id.layout_detail);
        formViewContainer = (VoiceChatPlayAccompanyFormViewContainer)
                findViewById(R.id.layout_form);

        detailViewContainer.setIAccompanyListener(this);
        formViewContainer.setIAccompanyListener(this);

        showProcess();
    }

    private void showProcess() {
        // Spins the progress image around its own center, one full turn per 1000 ms at constant
        // speed, repeating until stopProcess removes it.
        RotateAnimation ra = new RotateAnimation(
                0f, 360.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(Animation.RESTART);
        mProgressView.setAnimation(ra);

        mProgressView.setVisibility(View.VISIBLE);
        ra.start();
    }

    private void stopProcess() {
        // Null-checked so it is harmless if the views were never looked up. Removing the animation
        // stops the endless rotation.
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }

    public void hideKeyboard() {
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Skips the call when the view or its window token is gone, for example after the view was
        // destroyed.
        if (null != input && getView() != null && getView().getWindowToken() != null) {
            input.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the shared dialog style before the dialog is created in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public void onStop() {
        super.onStop();

        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            // Unregisters with the same push id used in onStart, so no pushes reach the fragment
            // after it stops.
            service.unregisterWatcher(this, 1060001);
        }
    }

    @Override
    public void onCastPush(int i, byte[] bytes) {
        // Routes only the one registered push id and ignores all others.
        switch (i) {
            case 1060001:
                onAccompanyRoomDispatchOrderNotify(bytes);
                break;
            default:
                break;
        }
    }

    public void onAccompanyRoomDispatchOrderNotify(byte[] in) {
        // Decodes the pushed bytes into a notice with the Jce reader. The notice is posted through
        // ArkUtils.call wrapped in a DispatchOrderHolder, the type the slot in this class accepts.
        final AccompanyRoomDispatchOrderNotice rsp = new AccompanyRoomDispatchOrderNotice();
        rsp.readFrom(new JceInputStream(in));
        L.info("AccompanyModuleNotify", rsp.toString());
        ArkUtils.call(new DispatchOrderHolder(rsp));
    }
}
