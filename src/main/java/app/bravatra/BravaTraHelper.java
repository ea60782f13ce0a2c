/*
 * Holds the context weakly; each public method maps its inputs to one string resource and hands it
 * to showTips, which replaces any tip still showing and tells the rotate tips manager true just
 * before showing and false when the bar hides.
 */
package app.bravatra;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dallevex.live.channelsetting.manager.RotateTipsManager;
import com.dallevex.live.ui.TopSnackBar;
import com.duowan.live.R;

import java.lang.ref.WeakReference;

/**
 * The top tips of the channel setting page: the live notice switch, a locked (password) room and a
 * change of the live mode. One tip shows at a time; while it shows, the rotate tips banner steps
 * aside and comes back when the tip hides.
 */
public class BravaTraHelper {

    /**
     * Mode codes that showModeTips compares; only entering or leaving 3, and going from 2 to 1,
     * produce a tip.
     */
    private static final int MODE_PUBLIC = 1;
    private static final int MODE_PAY = 2;
    private static final int MODE_PASSWORD = 3;
    private static final int TIPS_DURATION = 3000;

    /**
     * Weak so the helper does not keep the page alive; once the context is gone, showTips does
     * nothing.
     */
    private final WeakReference<Context> contextRef;
    private TopSnackBar snackBar;

    public BravaTraHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Only isNoticeOn decides the text: true shows the open notice tip, false the close one.
     */
    public void showButtonsTips(boolean isNoticeOn, boolean isNoticeShown, RotateTipsManager rotateTipsManager) {
        showTips(isNoticeOn ? R.string.open_begin_live_notice : R.string.close_begin_live_notice, rotateTipsManager);
    }

    public void showPasswordTips(String password, RotateTipsManager rotateTipsManager) {
        if (!TextUtils.isEmpty(password)) {
            showTips(R.string.room_locked, rotateTipsManager);
        }
    }

    public void showModeTips(int type, int oldType, RotateTipsManager rotateTipsManager) {
        // For example, 1 to 2 shows nothing, 2 to 1 shows the pay-live end notice, and 3 to 2
        // shows the unlock tip.
        if (type == oldType) {
            return;
        }
        if (type == MODE_PASSWORD) {
            showTips(R.string.room_locked, rotateTipsManager);
        } else if (oldType == MODE_PASSWORD) {
            showTips(R.string.room_unlock, rotateTipsManager);
        } else if (oldType == MODE_PAY && type == MODE_PUBLIC) {
            showTips(R.string.hyzs_pay_live_end_notice, rotateTipsManager);
        }
    }

    private void showTips(int resId, final RotateTipsManager rotateTipsManager) {
        Context context = contextRef.get();
        // The snack bar is made on an Activity, so a missing, non-Activity or finishing context
        // gets no tip.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.hide();
        }
        snackBar = TopSnackBar.makeWithResource((Activity) context, resId, TIPS_DURATION)
                .setListener(new TopSnackBar.SnackBarListener() {
                    @Override
                    public void changeStatusBarColor(int color) {
                    }

                    @Override
                    public void onSnackBarHide() {
                        if (rotateTipsManager != null) {
                            rotateTipsManager.onOtherTipsChanged(false);
                        }
                    }
                });
        // Sent before show so the banner steps aside; this bar's listener sends false on hide.
        if (rotateTipsManager != null) {
            rotateTipsManager.onOtherTipsChanged(true);
        }
        snackBar.show();
    }
}
