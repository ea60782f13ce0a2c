/*
 * Displays a linked video session: a view group that inflates a video player, a connecting hint
 * and a close button, and carries out the view calls LinkVideoPresenter makes. The presenter made
 * in createPresenter decides when to call start, startVideo, stop and the invite methods; the
 * container only maps them onto the player, an inviting alert and an audience list fragment. User
 * actions flow back through mBasePresenter: the close button and the alert's cancel button each
 * end in a presenter method that hangs up the seat. start must come before startVideo, because
 * start creates the player that startVideo feeds.
 */
package com.duowan.live.live.living.linkvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.audiencelink.AudienceLinkListFragment;
import com.duowan.live.live.living.linkvideo.videoplayer.VideoPlayer;
import com.duowan.live.one.module.live.LiveConstants;
import com.medialib.video.MediaVideoMsg;

public class LinkVideoContainer extends BaseViewContainer<LinkVideoPresenter> implements View.OnClickListener, ILinkVideoView {
    public static final String TAG = LiveConstants.TAG;
    private VideoPlayer mVideoPlayer;
    private View mConnectTv;

    private LiveAlert mInviteAlert;

    private AudienceLinkListFragment mAudienceLinkListFragment = null;

    private View mClose;

    public LinkVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Layout preview skips inflation and view lookups, so in edit mode every view field stays
        // null.
        if (!isInEditMode()) {
            UIUtils.inflate(getContext(), R.layout.live_media_video_container, this, true);

            mVideoPlayer = (VideoPlayer) findViewById(R.id.video_player);
            mConnectTv = findViewById(R.id.connect_tv);
            mClose = findViewById(R.id.close);
            mClose.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // stop() also destroys the player, so after a stop this call runs on a player already
        // destroyed.
        mVideoPlayer.destroy();
    }

    @Override
    public LinkVideoPresenter createPresenter() {
        return new LinkVideoPresenter(this);
    }

    @Override
    public void startVideo(MediaVideoMsg.VideoStreamInfo videoStreamInfo) {
        L.info(TAG, "startVideo");
        mVideoPlayer.startVideo(videoStreamInfo);
    }

    @Override
    public void stopVideo(MediaVideoMsg.VideoStreamInfo lastVideoStreamInfo) {
        L.info(TAG, "stopVideo");
        mVideoPlayer.stopVideo(lastVideoStreamInfo);
    }

    @Override
    public void showInviting(String nick) {
        // The nick is put into the localized waiting text; each call rebuilds the message so a new
        // invitee replaces the old name.
        final String msg = String.format(LIVE.getString(R.string.live_link_waitfor_someone), nick);
        // The alert is built only once and then reused, so repeated calls update one dialog
        // instead of stacking new ones; it is not cancelable, so only its button or hideInviting
        // closes it.
        if (mInviteAlert == null) {
            mInviteAlert = new LiveAlert.Builder(getContext()).title(R.string.tips).message(msg).cancelable(false)
                .positive(R.string.live_link_invite_cancle).onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Goes to LinkVideoPresenter.cancleInvite, which hangs up only while
                            // the seat still reports inviting.
                            mBasePresenter.cancleInvite();//邀请方、取消邀请
                        }
                    }
                }).create();
        }

        mInviteAlert.setMessage(msg);

        // Guards against calling show on a dialog that is already on screen when only the nick
        // changed.
        if (!mInviteAlert.isShowing()) {
            mInviteAlert.show();
        }
    }

    @Override
    public void hideInviting() {
        if (mInviteAlert != null) {
            mInviteAlert.dismiss();
            // Dropping the reference means the next showInviting builds a fresh alert.
            mInviteAlert = null;
        }
    }

    @Override
    public void start() {
        L.info(TAG, "start");
        setVisibility(VISIBLE);
        // The player is created anew on every start because stop destroys it; start and stop are
        // meant to alternate.
        mVideoPlayer.create(getContext());
        mVideoPlayer.start();
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        setVisibility(GONE);
        mVideoPlayer.stop();
        mVideoPlayer.destroy();
    }

    @Override
    public void showConnecting() {
        mConnectTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConnecting() {
        mConnectTv.setVisibility(View.GONE);
    }

    @Override
    public void showInviteDialog(int type) {
        if (mAudienceLinkListFragment == null) {
            // The fragment is looked up once through the fragment manager and cached for later
            // show calls.
            mAudienceLinkListFragment = AudienceLinkListFragment.getInstance(getFragmentManager());
        }
        mAudienceLinkListFragment.show(getFragmentManager());
    }

    @Override
    public void hideInviteDialog() {
        if (mAudienceLinkListFragment != null) {
            mAudienceLinkListFragment.hide();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Closing asks for confirmation first; only the positive button reaches
                // onCloseClick, which hangs up. The container does not hide itself here, since
                // hiding happens only through stop().
                new LiveAlert.Builder(getContext()).title(R.string.tips).message(R.string.live_confirm_close_linkvideo)
                    .negative(R.string.cancel).positive(R.string.confirm).cancelable(false)
                    .onClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mBasePresenter.onCloseClick();
                            }
                        }
                    }).show();
                break;
            default:
                break;
        }
    }
}
