/*
 * Action sheet, portrait only, for a tapped linked user that offers viewing their info and, only
 * for the owner, removing them. setUser stores the owner flag and seat and refreshes the kick
 * button. Both actions pass the stored seat to the Listener, but removal first asks for
 * confirmation in a LiveAlert.
 */
package com.dallevex.live.link.multilink.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.report4.ReportUtils2;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.live.ui.CommonDialogFragment;

public class LinkedUserActionFragment extends CommonDialogFragment implements View.OnClickListener {
    public static final String TAG = "LinkedUserActionFragment";

    private Listener mListener;
    private boolean mIsMeOwner = false;
    private MVideoMicSeatStat mSeatStat;
    private TextView mTvKickUser;

    public LinkedUserActionFragment() {
        // Portrait only; both layout methods also return the same layout.
        setLayoutType(LayoutType.ONLY_PORT);
    }

    public static LinkedUserActionFragment getInstance(FragmentManager fragmentManager) {
        LinkedUserActionFragment fragment = (LinkedUserActionFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            return new LinkedUserActionFragment();
        }

        return fragment;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * May be called before the fragment is added; updateUI then returns early, and initViews
     * applies the stored state later.
     */
    public void setUser(boolean isMeOwner, MVideoMicSeatStat seat) {
        mIsMeOwner = isMeOwner;
        mSeatStat = seat;
        updateUI();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_check_anchor_info).setOnClickListener(this);
        mTvKickUser = (TextView) findViewById(R.id.tv_kick_user);
        mTvKickUser.setOnClickListener(this);

        updateUI();
    }

    @Override
    public int landLayout() {
        return R.layout.hyzs_fragment_linked_user_action;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_check_anchor_info) {
            checkAnchorInfo();
        } else if (id == R.id.tv_kick_user) {
            kickUser();
        } else {
            // Any other view routed to this listener just hides the sheet.
            hide();
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_linked_user_action;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Skips view work while the fragment is not attached; mTvKickUser can still be null before
        // initViews.
        if (!isAdded()) return;

        if (mTvKickUser != null) {
            mTvKickUser.setVisibility(mIsMeOwner ? View.VISIBLE : View.GONE);
        }
    }

    private void checkAnchorInfo() {
        if (mListener != null) {
            mListener.onViewAnchorInfo(mSeatStat);
        }
        // The report is sent even when no listener is set.
        ReportUtils2.reportEventWithValue("Click/Live2/VideoSpeech/ClickAnchor/AnchorInfo", "点击/直播间/多人连麦/点击头像/查看资料");
    }

    private void kickUser() {
        // Relies on setUser having stored a seat, whose nickname is formatted into the
        // confirmation text; the kick button is visible only for the owner.
        String message = getString(R.string.hyzs_multi_link_remove_user_tips, mSeatStat.sNick);
        LiveAlert.Builder builder = new LiveAlert.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.hyzs_confirm)
                .setNegativeButton(R.string.hyzs_cancel)
                .setCancelable(true)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts; the negative button or cancelling the
                        // alert leaves this sheet open. The listener is notified before the sheet
                        // hides.
                        if (which == DialogInterface.BUTTON_POSITIVE) { // 确认
                            if (mListener != null) {
                                mListener.onKickUser(mSeatStat);
                            }

                            hide();
                        }
                    }
                });
        builder.show();
    }

    /**
     * Both methods receive the seat passed to setUser, which may be null if setUser was never
     * called.
     */
    public interface Listener {
        void onKickUser(MVideoMicSeatStat user);

        void onViewAnchorInfo(MVideoMicSeatStat user);
    }
}
