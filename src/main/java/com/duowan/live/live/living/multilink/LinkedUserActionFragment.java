/*
 * Action dialog for one seated user in a multi-person link. It can ask for that user's profile
 * and, when the current user owns the link, remove them after a confirmation. setUser stores the
 * owner flag and seat data, and it may run before the views exist. So updateUI checks isAdded and
 * the bound view, and initViews calls it again to apply what was stored earlier. Both actions go
 * out through Listener, which receives the stored seat data.
 */
package com.duowan.live.live.living.multilink;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.report.Report;

public class LinkedUserActionFragment extends CommonDialogFragment implements View.OnClickListener {
    public static final String TAG = "LinkedUserActionFragment";

    public static LinkedUserActionFragment getInstance(FragmentManager fragmentManager) {
        LinkedUserActionFragment instance = (LinkedUserActionFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new LinkedUserActionFragment();
        }
        return instance;
    }

    private Listener mListener;
    private MVideoMicSeatStat mSeatStat;
    private TextView mTvKickUser;

    public LinkedUserActionFragment() {
        setLayoutType(LayoutType.ONLY_PORT);
    }

    /**
     * Decides whether the remove option is shown. It is false by default, so only a setUser call
     * with true reveals it.
     */
    private boolean mIsMeOwner = false;

    public void setUser(boolean isSelfOwner, MVideoMicSeatStat mUserData) {
        mIsMeOwner = isSelfOwner;
        mSeatStat = mUserData;
        updateUI();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected int landLayout() {
        return R.layout.fragment_linked_user_action;
    }

    @Override
    protected int portLayout() {
        return R.layout.fragment_linked_user_action;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_check_anchor_info).setOnClickListener(this);
        mTvKickUser = (TextView) findViewById(R.id.tv_kick_user);
        mTvKickUser.setOnClickListener(this);
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_anchor_info:
                checkAnchorInfo();
                break;
            case R.id.tv_kick_user:
                kickUser();
                break;
            default:
                hide();
        }
    }

    /**
     * The click event is reported even when no listener is set.
     */
    private void checkAnchorInfo() {
        if (mListener != null) {
            mListener.onCheckAnchorInfo(mSeatStat);
        }
        Report.event("Click/Live2/VideoSpeech/ClickAnchor/AnchorInfo",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u4eba\u8fde\u9ea6/\u70b9\u51fb\u5934\u50cf/\u67e5\u770b\u8d44\u6599");
    }

    /**
     * Reads mSeatStat.sNick directly, so setUser must have supplied seat data first. Only the
     * positive button notifies the listener and closes this dialog; cancelling or dismissing the
     * alert leaves it open.
     */
    private void kickUser() {
        String confirmMsg = getString(R.string.multi_link_remove_user_tips, mSeatStat.sNick);
        new LiveAlert.Builder(getActivity())
                .message(confirmMsg)
                .positive(R.string.confirm)
                .negative(R.string.cancel)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mListener != null) {
                                mListener.onKickUser(mSeatStat);
                            }
                            hide();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Before initViews the button is still null; the stored flag is applied when initViews
        // calls this method again.
        if (isAdded() && mTvKickUser != null) {
            mTvKickUser.setVisibility(mIsMeOwner ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks from this dialog. Both receive the seat data given to setUser, which is still null
     * if setUser was never called.
     */
    public interface Listener {
        void onCheckAnchorInfo(MVideoMicSeatStat userData);

        void onKickUser(MVideoMicSeatStat userData);
    }
}
