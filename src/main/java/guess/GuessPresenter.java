/*
 * Routes pushed rank notices to a view container that is held weakly. onCreate registers with
 * SignalCenter and with the push service for message type 10050; onDestroy undoes both. Each push
 * is decoded on the thread that delivers it and then posted to the main handler. There,
 * handleRankNotice picks a view update by iStatus and sets preview mode in the live config. Every
 * view call first checks that the container is still reachable; if it is not, the call logs an
 * error and returns.
 */
package guess;

import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.guess.GuessViewContainer;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;

import app.core.LiveConfigManager;

import java.lang.ref.WeakReference;

public class GuessPresenter extends BasePresenter implements IPushWatcher {

    /**
     * Held weakly so the presenter does not keep the container alive; each view call checks get()
     * again.
     */
    public final WeakReference<GuessViewContainer> mContainer;

    public GuessPresenter(GuessViewContainer container) {
        mContainer = new WeakReference<GuessViewContainer>(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SignalCenter.register(this);
        TransmitService mars = TransmitService.getInstance();
        // getInstance may return null, and then this presenter is not registered for pushes.
        if (mars != null) {
            mars.register(this, 10050);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService mars = TransmitService.getInstance();
        if (mars != null) {
            mars.unregister(this, 10050);
        }
        SignalCenter.unregister(this);
    }

    @Override
    public void onCastPush(int e, final byte[] data) {
        // Push types other than 10050 are ignored.
        if (e == 10050) {
            // Decoding runs on the delivering thread; only the dispatch moves to the main thread.
            final CharadesRankNotice notice = WupHelper.parseJce(data, new CharadesRankNotice());
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchNoticeOnMain(GuessPresenter.this, notice);
                }
            });
        }
    }

    public static void dispatchNoticeOnMain(GuessPresenter GuessPresenter,
            CharadesRankNotice notice) {
        GuessPresenter.handleRankNotice(notice);
    }

    public final void handleRankNotice(CharadesRankNotice rankNotice) {
        // A null notice, for example from a failed decode, is logged and leaves preview mode
        // unchanged.
        if (rankNotice == null) {
            L.error("GuessPresenter", "[onCharadesRankNotice] parseJce msg return null");
            return;
        }

        // The full notice is logged for every status except 1, and the status itself is logged for
        // every notice.
        if (rankNotice.iStatus != 1) {
            L.info("GuessPresenter", "[onCharadesRankNotice], notice=%s", rankNotice.toString());
        }
        L.info("GuessPresenter", "dealCharadesRankNotice, iStatus=%d", rankNotice.iStatus);

        switch (rankNotice.iStatus) {
            case 0: {
                // Status 0 stops the view only when audio is enabled in the live config.
                if (LiveConfigManager.getInstance().isAudioEnabled()) {
                    stopGuess();
                }
                break;
            }
            case 1: {
                // Status 1 shows the result with isStart false. Status 2 calls onGuessPartStop and
                // status 3 calls onGuessRoundStop.
                updateUiWithFlag(rankNotice, false);
                break;
            }
            case 2: {
                updateGuessUi(rankNotice);
                break;
            }
            case 3: {
                updateResultUi(rankNotice);
                break;
            }
            // Unknown statuses update no view but still turn preview mode on below.
            default:
                break;
        }

        // Preview mode is on for every status except 0; for example, status 5 turns it on.
        if (rankNotice.iStatus != 0) {
            LiveConfigManager.getInstance().setPreviewMode(true);
        } else {
            LiveConfigManager.getInstance().setPreviewMode(false);
        }
    }

    private void updateGuessUi(CharadesRankNotice rankNotice) {
        if (!isViewValid()) {
            L.error("GuessPresenter", "updateUI, view is invalid.");
            return;
        }
        mContainer.get().onGuessPartStop(rankNotice);
    }

    private void updateResultUi(CharadesRankNotice rankNotice) {
        if (!isViewValid()) {
            L.error("GuessPresenter", "updateUI, view is invalid.");
            return;
        }
        mContainer.get().onGuessRoundStop(rankNotice);
    }

    private void stopGuess() {
        if (!isViewValid()) {
            L.error("GuessPresenter", "stopGuess, view is invalid.");
            return;
        }
        mContainer.get().stopGuess();
    }

    private void updateUiWithFlag(CharadesRankNotice rankNotice, boolean isStart) {
        if (!isViewValid()) {
            L.error("GuessPresenter", "updateUI, view is invalid.");
            return;
        }
        mContainer.get().showResult(rankNotice, isStart);
    }

    /**
     * True while the container has not been garbage-collected.
     */
    private boolean isViewValid() {
        return mContainer.get() != null;
    }
}
