/*
 * Runs the host side of the draw-and-guess game by tying entry clicks, server results and
 * on-screen views together. Entry clicks arrive from a component event, a GuessComponentEvent or
 * the fast entrance, and all go through onGuessEntranceClick and then startGuess. startGuess
 * screens out refused cases, then shows either the start dialog or the exit confirmation. Server
 * results arrive through slots that receive events only between onCreate and onDestroy. A start or
 * next-question result calls initGuess, which sets preview mode and shows the title dialog and the
 * overlay view. A stop result removes the overlay, and a round-stop notice shows the next-round
 * dialog. The activity and container are held through weak references, so UI steps re-read them
 * before use.
 */
package com.duowan.live.live.living.guess;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.component.ontv.OnTvIconState;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.interact.InteractAnalytics;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.report4.ReportUtils2;
import guess.GuessComponentEvent;
import guess.GuessContinueEvent;
import guess.RankNoticeHolder;

/**
 * 你画我猜
 */
public class GuessManager extends LifecycleHandlerManager implements IGuess {
    public static final String TAG = GuessManager.class.getName();
    /**
     * Cleared in onDestroy, so each later use checks it for null first.
     */
    public IGuess.Callback callback;

    /**
     * Weak references, so this manager does not keep the activity or container alive; every access
     * calls get() again and may see null.
     */
    public WeakReference<FragmentActivity> activityRef;
    public WeakReference<ViewGroup> containerRef;
    /**
     * Built lazily by showGuessView and set back to null by removeGuessView, so null means no
     * overlay is attached.
     */
    public GuessViewContainer guessViewContainer;

    /**
     * True from when the next-round dialog is shown until its dismiss event arrives.
     */
    public boolean nextGuessShown;
    public IGuessCallback guessCallback;
    /**
     * Looked up once and then reused for later rounds, each with new notice data.
     */
    public NextGuessDialogFragment nextGuessDialog;

    /**
     * Key passed to guessCallback to fetch the fast entrance and report state; it stays 0 until
     * setComponentId is called.
     */
    public int componentId = 0;
    /**
     * Set while the guess view is shown and cleared by removeGuessView.
     */
    public IInteractFastEntrance interactFastEntrance;

    /**
     * Does not register for events; that happens in onCreate.
     */
    public GuessManager(Callback callback, ViewGroup container, FragmentActivity activityRef) {
        this.callback = callback;
        this.activityRef = new WeakReference<>(activityRef);
        this.containerRef = new WeakReference<>(container);
    }

    @Override
    public boolean isActive() {
        // Reads the same audio flag that startGuess inverts to choose between starting and
        // exiting.
        return LiveConfigManager.getInstance().isAudioEnabled();
    }

    @Override
    public void attach(Context context) {
        // Non-cancelable alert. Only the positive button sends the stop request, and the outcome
        // comes back later through onStopGuess.
        final LiveAlert dialog = new LiveAlert.Builder(context)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.hyzs_exit_guess_tips_by_end_live)
                .setCancelable(false)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_exit)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            GuessWupHelper.stopGuess();
                        }
                    }
                }).create();
        dialog.show();
    }

    @IASlot(executorID = 1)
    public void onComponentClick(LiveComponentEvent.ComponentInfoEvent event){
        if (null == event.info){
            return;
        }
        // Only type 1 infos are cast to LocalComponentInfo, and only cmdId 7 opens the guess
        // entry; all other events are ignored.
        if (event.info.getType() == 1) {
            LocalComponentInfo componentInfo = (LocalComponentInfo) event.info;
            if (componentInfo.cmdId == 7){
                onGuessEntranceClick();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before unregistering, so later paths that check callback skip it.
        this.callback = null;
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetNextQuestion(GuessCallback.NextQuestionResult event) {
        if (event == null) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
            return;
        }

        initGuess(event.question);
    }

    @IASlot(executorID = 1)
    public void onStartGuess(GuessCallback.StartGuessResult startGuess) {
        if (null == startGuess) {
            L.error(TAG, " onGetNextQuestion, getNextQuestion == null");
            return;
        }

        initGuess(startGuess.question);
    }

    @IASlot(executorID = 1)
    public void onStopGuess(GuessCallback.StopGuessResult stopGuess) {
        // Only a successful stop leaves preview mode, turns off video mirroring and removes the
        // overlay. Inside this branch success is true, so the toast shows the success text.
        if (stopGuess != null && stopGuess.success){
            LiveConfigManager.getInstance().setPreviewMode(false);
            if (callback != null) {
                callback.setVideoMirror(false);
            }
            removeGuessView();
            ArkToast.show(stopGuess.success ? R.string.hyzs_stop_guess_successd : R.string.hyzs_stop_guess_failed);

        } else {
            L.error(TAG, "onStopGuess, stopGuess == null || !stopGuess.isSuccess || mView == null");
            // A failed response shows the failure toast; a null result is only logged.
            if (stopGuess != null) {
                ArkToast.show(R.string.hyzs_stop_guess_failed);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onGuessRoundStop(RankNoticeHolder item) {
        // A round-stop notice is acted on only when it carries a notice and the activity is still
        // alive.
        if (item == null || item.notice == null || activityRef.get() == null) {
            return;
        }

        FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();
        showNextGuessDialog(item.notice, fragmentManager);
    }

    @IASlot(executorID = 1)
    public void onNextGuessDialogFragmentDismissed(GuessContinueEvent event) {
        if (event == null) {
            return;
        }

        // Resets the overlay's UI but keeps it attached, unlike removeGuessView.
        setNextGuessShown(false);
        hideGuessView();
    }

    /**
     * Used for both a new game and each next question. It sets preview mode from iStatus, for
     * example iStatus 0 turns preview off and iStatus 2 turns it on, then shows the title dialog
     * and then the overlay.
     */
    public final void initGuess(CharadesQuestionInfo question) {
        if (null == question) {
            L.error(TAG, " initGuess, info == null");
            return;
        }

        if (activityRef.get() == null) {
            return;
        }

        LiveConfigManager.getInstance().setPreviewMode(question.iStatus != 0);
        FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();
        showGuessTitleDialog(question, fragmentManager);
        showGuessView(question);
    }

    /**
     * Needs guessCallback, the activity and callback. When all three exist, the hit-call pop is
     * hidden even if guessing is not allowed.
     */
    public final void onGuessEntranceClick() {
        if (guessCallback == null || activityRef.get() == null || callback == null) {
            return;
        }

        if (guessCallback.isGuessAllowed()) {
            startGuess(activityRef.get().getSupportFragmentManager(), activityRef.get(), guessCallback.isLiving());
        }

        callback.setHitCallPopVisible(false);
    }

    public final void showStartGuessDialog(FragmentManager fragmentManager) {
        StartGuessDialogFragment startGuessDialog = StartGuessDialogFragment.getInstance(fragmentManager);
        startGuessDialog.show(fragmentManager, "StartGuessDialogFragment");
    }

    /**
     * isChecked true shows the start dialog; false asks to exit. Both exit buttons report the same
     * event, and only the positive one sends the stop request.
     */
    public void confirmStartOrExit(boolean isChecked, final FragmentManager fragmentManager, Context context) {
        if (isChecked) {
            showStartGuessDialog(fragmentManager);
        } else {
            final LiveAlert dialog = new LiveAlert.Builder(context)
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(R.string.hyzs_exit_guess_tips)
                    .setCancelable(false)
                    .setNegativeButton(R.string.hyzs_cancel)
                    .setPositiveButton(R.string.hyzs_exit)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                GuessWupHelper.stopGuess();
                                ReportUtils2.report("Click/Shangjing/Draw/Breakoff");
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                ReportUtils2.report("Click/Shangjing/Draw/Breakoff");
                            }
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * The click is reported before any check, so refused clicks are counted too. The checks run in
     * order: anchor linking, the on-TV mutex, the config delegate, then live state. The first
     * failure returns, with a toast in every case except a missing delegate, which is only logged.
     */
    public void startGuess(FragmentManager fragmentManager, Context context, boolean isLive) {
        ReportUtils2.reportWithDesc("Click/Live2/Interaction/DrawAndGuess", "点击/直播间/互动/你画我猜");
        if (LinkSwitch.getInstance().anchorLink.get()) {
            ArkToast.show(R.string.hyzs_not_guess_because_linking);
            return;
        }

        if (OnTvIconState.state.get()) {
            ArkToast.show(R.string.hyzs_anchor_guess_mutex_ontv);

            return;
        }

        if (!LiveConfigManager.getInstance().hasDelegate()) {
            L.error(TAG, "onStartGuess, mView == null || mLiveConfig == null");
            return;
        }

        if (!isLive) {
            ArkToast.show(R.string.hyzs_not_guess_because_not_living);
            return;
        }

        // Audio disabled leads to the start dialog; audio enabled leads to the exit confirmation.
        boolean isChecked = !LiveConfigManager.getInstance().isAudioEnabled();

        confirmStartOrExit(isChecked, fragmentManager, context);
    }

    public void setGuessCallback(IGuessCallback guessCallback) {
        this.guessCallback = guessCallback;
    }

    public void setNextGuessShown(boolean nextGuessShown) {
        this.nextGuessShown = nextGuessShown;
    }

    public void showGuessTitleDialog(CharadesQuestionInfo info, FragmentManager fragmentManager) {
        // Needs the question body for the word. Part and parts-per-round are passed as they are,
        // for example 2 and 5.
        if (info == null || info.tCharadesQuestion == null) {
            L.error("showGuessTitleDialog, info == null");
            return;
        }
        GuessTitleDialogFragment guessTitleDialog = GuessTitleDialogFragment.getInstance(fragmentManager);
        guessTitleDialog.setGuessData(info.iPart, info.iPartsPerRound, info.tCharadesQuestion.sWord);
        guessTitleDialog.show(fragmentManager, GuessTitleDialogFragment.TAG);
    }

    public void showNextGuessDialog(CharadesRankNotice notice, FragmentManager fragmentManager) {
        if (notice == null) {
            L.error("showGuessTitleDialog, notice == null");
            return;
        }

        L.info(TAG, "showNextGuessDialog, iPart=%d", notice.iPart);
        // Created only once per manager; later rounds reuse the cached fragment with the new
        // notice.
        if (nextGuessDialog == null) {
            nextGuessDialog = NextGuessDialogFragment.getInstance(fragmentManager);
        }
        nextGuessDialog.setGuessData(notice);
        nextGuessDialog.show(fragmentManager);
        this.nextGuessShown = true;
    }

    /**
     * The overlay is created once and anchored bottom-end, 280dp converted to pixels above the
     * bottom. Later calls only restart it with the new question. If the container is gone the
     * overlay is skipped, but the fast entrance is still updated.
     */
    public void showGuessView(CharadesQuestionInfo info) {
        if (containerRef.get() != null) {
            if (guessViewContainer == null) {
                guessViewContainer = new GuessViewContainer(activityRef.get());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                lp.bottomMargin = DisplayUtil.dpToPx(280.0F);
                containerRef.get().addView(guessViewContainer, lp);
            }
            guessViewContainer.startGuess(info);
        }

        if (guessCallback != null) {
            // The entrance is fetched again on every call and its click listener replaced. A click
            // goes through the same onGuessEntranceClick path.
            interactFastEntrance = guessCallback.getFastEntrance(componentId);
            interactFastEntrance.setStateText(ArkValue.gContext.getString(R.string.hyzs_guess_running));
            interactFastEntrance.setEntranceClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清除小红点
                    if (null != interactFastEntrance){
                        interactFastEntrance.clearRedDot();
                    }
                    onGuessEntranceClick();

                    // 埋点
                    InteractAnalytics.INSTANCE.reportClickActiveChannel(ArkValue.gContext.getString(R.string.hyzs_you_draw_i_guess));
                }
            });
        }
    }

    /**
     * Does nothing without an overlay. Nulling it makes the next showGuessView build and attach a
     * fresh one. The entrance is reset only when both guessCallback and the entrance exist.
     */
    public void removeGuessView() {
        if (guessViewContainer != null) {
            guessViewContainer.stopGuess();
            if (containerRef.get() != null) {
                containerRef.get().removeView(guessViewContainer);
            }
            guessViewContainer = null;

            if (null != guessCallback && null != interactFastEntrance) {
                guessCallback.notifyGuessState(componentId);
                interactFastEntrance.hideState();
                interactFastEntrance = null;
            }
        }
    }

    public void hideGuessView() {
        if (guessViewContainer != null) {
            guessViewContainer.resetUi();
        }
    }

    @Override
    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }


    /**
     * Routes this event into the same entry path as the other click sources.
     */
    @IASlot(executorID = 1)
    public void onComponentClick(GuessComponentEvent event) {
        onGuessEntranceClick();
    }
    
}
